// Stand-in for an internal of the measurement SDK (not served): the app instance identity.
package app.analytics;

public class AppIdentity {
    public String currentId;

    public String appId() {
        return null;
    }

    public void resetIds() {
    }
}

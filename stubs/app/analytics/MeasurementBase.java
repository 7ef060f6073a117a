// Stand-in for an internal of the measurement SDK (not served): the base of its manager.
package app.analytics;

public class MeasurementBase {
    public final AppIdentity identity = new AppIdentity();

    public AppIdentity identity() {
        return identity;
    }
}

// Stand-in for an internal of the measurement SDK (not served): the service connection.
package app.analytics;

public class ServiceConnectionHolder {
    public ScreenTracker tracker;
}

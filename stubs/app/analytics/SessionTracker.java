// Stand-in for an internal of the measurement SDK (not served): one of its upload components.
package app.analytics;

public class SessionTracker {
    public SessionTracker(AppMeasurementSystem system) {
    }

    public void init() {
    }
}

// Stand-in for an internal of the measurement SDK (not served): one of its upload components.
package app.analytics;

public class ReportQueue {
    public ReportQueue(AppMeasurementSystem system) {
    }

    public void init() {
    }
}

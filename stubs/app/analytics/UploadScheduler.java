// Stand-in for an internal of the measurement SDK (not served): its upload scheduler.
package app.analytics;

public class UploadScheduler {
    public UploadScheduler(AppMeasurementSystem system) {
    }
}

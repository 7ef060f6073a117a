// Stand-in for an internal of the measurement SDK (not served): a delayed retry task.
package app.analytics;

public class DelayedTask {
    public DelayedTask(MeasurementManager manager, AppServices services, int kind) {
    }

    public void schedule(long delayMillis) {
    }
}

// Stand-in for an internal of the measurement SDK (not served): a task run against the service.
package app.analytics;

public final class ServiceTask implements Runnable {
    public ServiceTask(ScreenTracker tracker, int kind) {
    }

    @Override
    public void run() {
    }
}

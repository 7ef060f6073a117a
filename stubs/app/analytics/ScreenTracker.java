// Stand-in for an internal of the measurement SDK (not served): the screen tracker bound to the measurement service.
package app.analytics;

import android.content.Context;

public class ScreenTracker {
    public ScreenService service;
    public Context context;
    public final Logger log = new Logger();

    public boolean isServiceAvailable() {
        return false;
    }

    public void checkOnWorker() {
    }

    public void checkInitialized() {
    }

    public void runOnService(Runnable task) {
    }

    public void reconnect(boolean force) {
    }

    public Logger log() {
        return log;
    }

    public Context context() {
        return context;
    }

    public void markScreenSent() {
    }

    public void onDisconnected() {
    }
}

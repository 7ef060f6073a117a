// Stand-in for an internal of the measurement SDK (not served): the measurement system that owns the upload components, and its scheduler.
package app.analytics;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class AppMeasurementSystem {
    public List<Runnable> queued;
    public NetworkChecker networkChecker;
    public Database database;
    public RemoteConfig remoteConfig;
    public UploadSettings uploadSettings;
    public ReportQueue reportQueue;
    public SessionTracker sessionTracker;
    public EventProcessor eventProcessor;
    public UploadScheduler uploadScheduler;
    public Integer componentsExpected = 0, componentsReady = 0;
    public boolean initialized;
    public final EventStore eventStore = new EventStore();
    public final Logger log = new Logger();
    public AppServices services;

    public static void checkDatabase(Database database) {
        if (database == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    public void ensureStarted() {
    }

    public Executor getScheduler() {
        // Tasks run at once on the calling thread in this stub, where the SDK hands them to its
        // worker thread.
        return Runnable::run;
    }

    public Worker scheduler() {
        return new Worker();
    }

    public void runQueued() {
    }

    public EventStore eventStore() {
        return eventStore;
    }

    public Logger log() {
        return log;
    }

    public Object clock() {
        return this;
    }

    public void start() {
    }

    public void handleResponse(String key, int code, Throwable error, byte[] payload, Map headers) {
    }

    public static class Worker {
        public void checkOnWorker() {
        }
    }
}

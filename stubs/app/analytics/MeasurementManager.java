// Stand-in for an internal of the measurement SDK (not served): the measurement manager.
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.w4_2;

import java.util.ArrayList;
import java.util.List;

public class MeasurementManager extends MeasurementBase {
    public w4_2 interceptor;
    public Object services;
    public boolean registering;
    public int retryDelay = 1;
    public DelayedTask retryTask;
    public final List<TriggerRecord> pendingTriggers = new ArrayList<>();
    public final SharedPreferencesImpl prefs = new SharedPreferencesImpl();
    public final Logger log = new Logger();

    public void checkOnWorker() {
    }

    public void checkInitialized() {
    }

    public SharedPreferencesImpl prefs() {
        return prefs;
    }

    public List<TriggerRecord> pendingTriggers() {
        return pendingTriggers;
    }

    public void processTriggers() {
    }

    public core.StorageController storage() {
        return new core.StorageController(prefs, log);
    }

    public Logger log() {
        return log;
    }

    public ScreenTracker tracker() {
        return new ScreenTracker();
    }

    /**
     * Events are dropped in this stub, where the SDK records them for upload.
     */
    public void recordEvent(String origin, String name, Bundle params, boolean a, boolean b, long timestamp) {
    }

    public void setEnabled(Boolean enabled, boolean fromUser) {
    }

    public MeasurementConfig config() {
        return new MeasurementConfig();
    }
}

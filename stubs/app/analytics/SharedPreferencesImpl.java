// Stand-in for an internal of the measurement SDK (not served): its preference store.
package app.analytics;

import android.content.SharedPreferences;
import android.util.SparseArray;

public class SharedPreferencesImpl {
    public final LongValue sessionId = new LongValue();
    public SharedPreferences preferences;

    /**
     * Each read here is empty and saves are dropped, so trigger times are never kept.
     */
    public SparseArray<Long> triggerTimes() {
        return new SparseArray<>();
    }

    public void saveTriggerTimes(SparseArray<Long> times) {
    }

    public ConsentState consent() {
        return new ConsentState();
    }

    public boolean isSessionExpired(long now) {
        return true;
    }

    public void checkOnWorker() {
    }

    public ConsentSettings dmaConsent() {
        return new ConsentSettings();
    }

    public SharedPreferences sharedPrefs() {
        return preferences;
    }

    public static final class LongValue {
        public long get() {
            return 0L;
        }
    }

    public static final class ConsentState {
        public boolean isAnalyticsAllowed() {
            return false;
        }
    }
}

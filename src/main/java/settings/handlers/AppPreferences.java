/*
 * Wraps one private SharedPreferences file, named by PrefsFileNames for the given context, behind
 * a lazily created shared instance. Getters read flags and types with fixed defaults. The
 * install-age and launch checks combine into the rate and unlimited dialog decisions. Setters
 * write single booleans with apply(), which returns before the write reaches disk.
 */
package settings.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.PrefsFileNames;

import java.util.Date;

public final class AppPreferences {

    /**
     * Set once by getInstance; the context passed on that first call builds the file handle that
     * every later caller uses.
     */
    public static AppPreferences instance;
    public final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences(PrefsFileNames.fileName(context), Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) instance = new AppPreferences(context);
        return instance;
    }

    /**
     * Missing keys read as true, so a dialog flag that was never written counts as enabled.
     */
    public boolean getBooleanPreference(String key) {
        return prefs.getBoolean(key, true);
    }

    public boolean isUnlimited() {
        return prefs.getBoolean("PREF_IS_UNLIMITED", false);
    }

    public int getTaskType() {
        return prefs.getInt("PREF_TASK_TYPE", 1);
    }

    public int getCrossOutType() {
        return prefs.getInt("PREF_CROSS_OUT_TYPE", 1);
    }

    public boolean isLaunchedAndInstalled() {
        return hasLaunched() && isInstalledForDays(0);
    }

    /**
     * The product is computed in long because daysLimit is long; 3 days gives 3*24*60*60*1000 =
     * 259,200,000 ms. An absent install date reads as 0, so the elapsed time is the full current
     * epoch time and the check passes.
     */
    public boolean isInstalledForDays(long daysLimit) {
        long milliSecondsLimit = daysLimit * 24 * 60 * 60 * 1000;
        long dateInstalled = prefs.getLong("PREF_INSTALL_DATE", 0);
        Date nowDate = new Date();
        return nowDate.getTime() - dateInstalled >= milliSecondsLimit;
    }

    public boolean hasLaunched() {
        int launchCount = prefs.getInt("PREF_LAUNCH_TIMES", 0);
        return launchCount >= 0;
    }

    public boolean shouldShowRateDialog() {
        boolean isEnabled = getBooleanPreference("PREF_IS_RATE_DIALOG");
        long daysRemindLimit = 1;
        // Uses the same pattern as isInstalledForDays with a fixed one-day gap: the result is true
        // once at least 86,400,000 ms have passed since the stored remind time, which reads as 0
        // when absent.
        long milliSecondsRemindLimit = daysRemindLimit * 24 * 60 * 60 * 1000;
        long remindDate = prefs.getLong("PREF_REMIND_RATE_INTERVAL", 0);

        Date nowDate = new Date();
        return isEnabled && hasLaunched() && isInstalledForDays(0) && nowDate.getTime() - remindDate >= milliSecondsRemindLimit;
    }

    public boolean shouldShowUnlimitedDialog(boolean isUnlimitedEnabled) {
        return !isUnlimitedEnabled
                && getBooleanPreference("PREF_IS_UNLIMITED_DIALOG")
                && hasLaunched()
                && isInstalledForDays(3);
    }

    public void setDataValueChanged(boolean isValueChanged) {
        prefs.edit().putBoolean("PREF_IS_DATA_VALUE_CHANGE", isValueChanged).apply();
    }

    public void markFirstRunDone() {
        prefs.edit().putBoolean("APP_FIRST_RUN", false).apply();
    }

    public void clearFlag(String key) {
        prefs.edit().putBoolean(key, false).apply();
    }

}

/*
 * Serves the settings screen as both click listener and summary provider. A click is routed by
 * preference key. Most keys build an Intent for a detail screen and fall through to one
 * startActivity call, while the time picker, consent, language and unknown keys handle themselves
 * and return early. The category extras 101, 102 and 201 sent to SettingsSelectActivity, and 301
 * sent to SettingsTextActivity, are the values those screens' save listeners compare against to
 * choose which preference key to write.
 */
package settings.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.i_2;
import androidx.preference.Preference;

import com.google.android.material.timepicker.MaterialTimePicker;

import daily.habits.tracker.MainActivity;
import daily.habits.tracker.R;
import daily.habits.tracker.backup.ExportActivity;
import daily.habits.tracker.backup.ImportActivity;
import daily.habits.tracker.messages.MessageActivity;
import daily.habits.tracker.settings.SettingsActivity;
import daily.habits.tracker.settings.SettingsSelectActivity;
import daily.habits.tracker.settings.SettingsTextActivity;
import daily.habits.tracker.settings.TimePreference;

import callbacks.RetrySuccessHandler;
import consent.ConsentComponents;
import consent.ConsentFormManager;
import consent.ConsentInformationImpl;
import consent.ConsentRequestRunner;
import consent.LazyProvider;
import consent.ListenerCallback;
import consent.LoadedConsentForm;
import consent.MainThread;
import consentapi.PrivacyOptionsStatus;
import consentapi.RequestParameters;
import androidx.preference.Preference.OnPreferenceClickListener;
import androidx.preference.Preference.SummaryProvider;
import runners.RequestTask;
import tasks.RetryFailureHandler;

public final class SettingsPreferenceHandler implements
        OnPreferenceClickListener,
        SummaryProvider<Preference> {
    public final SettingsActivity activity;

    public SettingsPreferenceHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Every path returns true, so the preference framework treats each click as handled, including
     * keys that do nothing.
     */
    @Override public boolean onPreferenceClick(Preference p) {
        String k = p.getKey();
        SettingsActivity a = activity;
        Intent i;
        if ("PREF_TASK_TYPE".equals(k)) {
            i = new Intent(a, SettingsSelectActivity.class);
            i.putExtra("extra_category", 101);
        } else if ("PREF_CROSS_OUT_TYPE".equals(k)) {
            i = new Intent(a, SettingsSelectActivity.class);
            i.putExtra("extra_category", 102);
        } else if ("PREF_NOTIFICATION_TIME".equals(k)) {
            TimePreference tp = (TimePreference) p;
            int h = tp.hour, m = tp.minute;
            // Time model preset to the stored hour (with AM/PM period) and minute
            MaterialTimePicker.Builder time = new MaterialTimePicker.Builder();
            time.setHour(h);
            time.setMinute(m);
            MaterialTimePicker picker = time.build();
            // Only the positive button is given a listener here, and it gets the built picker so
            // it can read the chosen time.
            picker.addOnPositiveButtonClickListener(new app.handlers.ModeClickListener(a, 10, picker));
            picker.show(a.getSupportFragmentManager(), "TIME_PICKER_DIALOG_TAG");
            return true;
        } else if ("PREF_NOTIFICATION_MESSAGE".equals(k)) {
            i = new Intent(a, SettingsTextActivity.class);
            i.putExtra("extra_category", 301);
        } else if ("PREF_NOTIFICATION_WHITE_LIST".equals(k)) {
            i = new Intent(a, MessageActivity.class);
            i.putExtra("id", 3);
            i.putExtra("flag", true);
        } else if ("PREF_CALENDAR_TYPE".equals(k)) {
            i = new Intent(a, SettingsSelectActivity.class);
            i.putExtra("extra_category", 201);
        } else if ("PREF_BACKUP_EXPORT".equals(k)) {
            i = new Intent(a, ExportActivity.class);
        } else if ("PREF_BACKUP_IMPORT".equals(k)) {
            i = new Intent(a, ImportActivity.class);
        } else if ("PREF_LANGUAGE_LIST".equals(k)) {
            return true;
        } else if ("PREF_ADS_CONSENT".equals(k)) {
            NoOpFormListener noop = new NoOpFormListener();
            // The form manager is fetched before the main-thread check and the consent information
            // after it. Each outcome below reports to the no-op listener through a
            // ListenerCallback posted to the main-thread handler, with codes 0 to 3 marking which
            // branch was taken.
            ConsentFormManager formManager = (ConsentFormManager) ((LazyProvider) ConsentComponents.from(a).formManagerProvider).get();
            MainThread.ensureMainThread();
            ConsentInformationImpl impl = (ConsentInformationImpl) ((LazyProvider) ConsentComponents.from(a).consentInformationProvider).get();
            if (impl == null) {
                MainThread.handler.post(new ListenerCallback(noop, 0));
            } else if (impl.formSource.pendingForm.get() == null
                    && impl.getPrivacyOptionsStatus() != PrivacyOptionsStatus.NOT_REQUIRED) {
                MainThread.handler.post(new ListenerCallback(noop, 1));
                // Retry the consent request only after an update has run and no retry is in flight
                boolean updated;
                synchronized (impl.updateLock) {
                    updated = impl.updateCalled;
                }
                if (updated) {
                    boolean retrying;
                    synchronized (impl.retryLock) {
                        retrying = impl.retryInProgress;
                    }
                    // retryInProgress is set before the task is handed to the executor, so a later
                    // click that reads the flag falls through to the warning instead of queuing
                    // another request.
                    if (!retrying) {
                        synchronized (impl.retryLock) {
                            impl.retryInProgress = true;
                        }
                        RequestParameters parameters = impl.requestParameters;
                        RetrySuccessHandler onSuccess = new RetrySuccessHandler(impl);
                        RetryFailureHandler onFailure = new RetryFailureHandler(17, impl);
                        ConsentRequestRunner runner = impl.requestRunner;
                        // The request runs on the runner's executor with the parameters stored on
                        // the consent information; both result handlers are given that same
                        // consent information.
                        runner.executor.execute(new RequestTask(runner, a, parameters, onSuccess, onFailure, 3, 0));
                        return true;
                    }
                }
                // Reached when no update has run yet or a retry is already in flight; the flags
                // are read again under their locks only to report them in the warning.
                boolean updateCalled;
                synchronized (impl.updateLock) {
                    updateCalled = impl.updateCalled;
                }
                boolean retryInProgress;
                synchronized (impl.retryLock) {
                    retryInProgress = impl.retryInProgress;
                }
                Log.w("UserMessagingPlatform",
                        "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + updateCalled
                                + ", retryRequestIsInProgress=" + retryInProgress);
                return true;
            } else if (impl.getPrivacyOptionsStatus() == PrivacyOptionsStatus.NOT_REQUIRED) {
                MainThread.handler.post(new ListenerCallback(noop, 2));
            } else {
                // A pending form exists here, but the form shown is the one held by the form
                // manager; code 3 is posted if that reference is empty.
                LoadedConsentForm form = (LoadedConsentForm) formManager.formReference.get();
                if (form == null) {
                    MainThread.handler.post(new ListenerCallback(noop, 3));
                } else {
                    form.show(a, noop);
                    formManager.executor.execute(new i_2(28, formManager));
                }
            }
            return true;
        } else if ("PREF_IS_TUTORIAL".equals(k)) {
            // commit() writes synchronously, so the tutorial flag is stored before MainActivity is
            // started.
            AppPreferences.getInstance(a).prefs.edit().putBoolean("PREF_IS_TUTORIAL", true).commit();
            i = new Intent(a, MainActivity.class);
        } else {
            // Keys not matched above start nothing.
            return true;
        }
        a.startActivity(i);
        return true;
    }

    /**
     * Ignores which preference asked, so every preference given this provider shows the stored
     * notification message, or the default string resource when none has been saved.
     */
    @Override public CharSequence provideSummary(Preference p) {
        Context c = activity;
        return AppPreferences.getInstance(c).prefs.getString("PREF_NOTIFICATION_MESSAGE",
                c.getString(R.string.pref_notifications_message));
    }
}

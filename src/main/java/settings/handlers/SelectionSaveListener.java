package settings.handlers;

import android.view.View;

import daily.habits.tracker.settings.SettingsSelectActivity;

/**
 * Handles the select screen's buttons. Mode 0 closes the screen; any other mode saves.
 */
public final class SelectionSaveListener implements View.OnClickListener {
    public final int mode;
    public final SettingsSelectActivity activity;

    public SelectionSaveListener(SettingsSelectActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        // Mode 0 only closes the screen.
        SettingsSelectActivity a = activity;
        if (mode == 0) {
            a.navigateBack();
            return;
        }
        // default case: save selection and finish
        // The category picks the key: 201 calendar, 101 task type, 102 cross-out. The first option
        // stores 1 and the second stores 2, where 1 matches the AppPreferences defaults. The
        // data-changed flag is set only when a value is written.
        int popupCategory = a.category;
        if (popupCategory == 201) {
            (a.checkSelect1.isChecked() ? AppPreferences.getInstance(a).prefs.edit().putInt("PREF_CALENDAR_TYPE", 1)
                    : AppPreferences.getInstance(a).prefs.edit().putInt("PREF_CALENDAR_TYPE", 2)).apply();
            AppPreferences.getInstance(a).setDataValueChanged(true);
        } else if (popupCategory != 101) {
            if (popupCategory == 102) {
                (a.checkSelect1.isChecked() ? AppPreferences.getInstance(a).prefs.edit().putInt("PREF_CROSS_OUT_TYPE", 1)
                        : AppPreferences.getInstance(a).prefs.edit().putInt("PREF_CROSS_OUT_TYPE", 2)).apply();
                AppPreferences.getInstance(a).setDataValueChanged(true);
            }
        } else {
            (a.checkSelect1.isChecked() ? AppPreferences.getInstance(a).prefs.edit().putInt("PREF_TASK_TYPE", 1)
                    : AppPreferences.getInstance(a).prefs.edit().putInt("PREF_TASK_TYPE", 2)).apply();
            AppPreferences.getInstance(a).setDataValueChanged(true);
        }
        // Finishes in every saving mode, even for an unknown category that wrote nothing.
        a.navigateBack();
    }
}

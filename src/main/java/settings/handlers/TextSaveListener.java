/*
 * Handles the two buttons of SettingsTextActivity: mode 0 leaves without saving, and any other
 * mode validates and saves the entered text, then leaves.
 */
package settings.handlers;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import daily.habits.tracker.R;
import daily.habits.tracker.settings.SettingsTextActivity;

public final class TextSaveListener implements View.OnClickListener {
    public final int mode;
    public final SettingsTextActivity activity;

    public TextSaveListener(SettingsTextActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        SettingsTextActivity a = activity;
        if (mode == 0) {
            a.navigateBack();
            return;
        }
        // Only a zero-length string is rejected, so whitespace-only text passes. On rejection the
        // toast is shown and the screen stays open.
        if (TextUtils.isEmpty(a.editText.getText().toString())) {
            Toast.makeText(a, R.string.required_fields, Toast.LENGTH_LONG).show();
        } else {
            if (a.category == 301) {
                AppPreferences.getInstance(a).prefs.edit().putString("PREF_NOTIFICATION_MESSAGE",
                        a.editText.getText().toString()).apply();
            }
            // The data-changed flag is set for any category once the text is non-empty, even when
            // no key is written because the category is not 301.
            AppPreferences.getInstance(a).setDataValueChanged(true);
            a.navigateBack();
        }
    }
}

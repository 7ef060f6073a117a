/*
 * Supplies the preference hierarchy that SettingsActivity looks up by key, inflating it from
 * R.xml.preferences when the fragment creates its preferences.
 */
package daily.habits.tracker.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import daily.habits.tracker.R;

/**
 * Settings fragment with the settings layout.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager preferenceManager = getPreferenceManager();
        // The manager exists only once the fragment's base onCreate has run; failing here gives a
        // clear message instead of a later null dereference.
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = requireContext();
        PreferenceScreen rootScreen = getPreferenceScreen();
        PreferenceScreen preferenceScreen;
        // Passing the current screen as root merges the inflated preferences into it; when it is
        // null, a new screen is built.
        preferenceScreen = preferenceManager.inflateFromResource(context, R.xml.preferences, rootScreen);
        // Install the inflated screen if it differs from the current one
        setPreferenceScreen(preferenceScreen);
    }
}

package prefs;

import android.content.Context;

import android.preference.PreferenceManager;

/** The app keeps its settings in the preference screen's default file. */
public final class PrefsFileNames {

    public static String fileName(Context context) {
        return PreferenceManager.getDefaultSharedPreferencesName(context);
    }
}

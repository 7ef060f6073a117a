package daily.habits.tracker.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;

import androidx.preference.PreferenceScreen;

import daily.habits.tracker.R;

import f1.a0_2;
import f1.s_2;
import f1.w_2;

/**
 * Settings fragment with the settings layout.
 */
public class SettingsFragment extends s_2 {

    @Override
    public final void V() {
        a0_2 preferenceManager = this.u0;
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = O();
        PreferenceScreen rootScreen = this.u0.g;
        preferenceManager.e = true;
        w_2 inflater = new w_2(context, preferenceManager);
        XmlResourceParser xml = context.getResources().getXml(R.xml.preferences);
        boolean changed = false;
        PreferenceScreen preferenceScreen;
        try {
            preferenceScreen = (PreferenceScreen) inflater.c(xml, rootScreen);
        } finally {
            xml.close();
        }
        preferenceScreen.j(preferenceManager);
        SharedPreferences.Editor editor = preferenceManager.d;
        if (editor != null) {
            editor.apply();
        }
        preferenceManager.e = false;
        // Install the inflated screen if it differs from the current one
        a0_2 currentManager = this.u0;
        PreferenceScreen currentScreen = currentManager.g;
        if (preferenceScreen != currentScreen) {
            if (currentScreen != null) {
                currentScreen.m();
            }
            currentManager.g = preferenceScreen;
            changed = true;
        }
        if (changed) {
            this.w0 = true;
            if (this.x0) {
                Handler handler = this.z0;
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }
    }
}

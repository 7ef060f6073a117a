package daily.habits.tracker.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.i_2;
import androidx.core.widget.NestedScrollView;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.google.android.material.appbar.MaterialToolbar;

import daily.habits.tracker.R;

import f1.a0_2;
import f1.v_2;

import settings.handlers.AppPreferences;
import settings.handlers.SettingsPreferenceHandler;

import app.handlers.MenuItemClickHandler;
import app.handlers.SubscriptionBaseActivity;

import app.ui.ButtonClickListener;
import app.ui.MultiHolder;

import app.sdk.core.TaskRouter;

import ui.SettingsMenuDelegate;

import g5.y0_2;

import r6.d_2;

/**
 * Activity for changing various application settings.
 */
public class SettingsActivity extends SubscriptionBaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int REQUEST_CODE = 0;

    public SettingsFragment settingsFragment;
    public final SettingsPreferenceHandler preferenceChangeListener =
            new SettingsPreferenceHandler(this);
    public Preference crossOutTypePref;
    public Preference taskTypePref;
    public Preference notificationMessagePref;
    public Preference calendarTypePref;
    public boolean privacyConsentRequired;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create the shared instance on first use
        Context applicationContext = getApplicationContext();
        if (MenuItemClickHandler.instance == null) {
            MenuItemClickHandler.instance = new MenuItemClickHandler(applicationContext);
        }
        this.billingHelper = MenuItemClickHandler.instance;
        privacyConsentRequired = AppPreferences.getInstance(this).isUnlimited();

        final MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ButtonClickListener(9, this));

        final NestedScrollView scrollView = findViewById(R.id.data_container);
        getLayoutInflater().inflate(R.layout.content_settings, scrollView, true);

        settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        settingsFragment.U("PREF_NOTIFICATION_TIME").C = preferenceChangeListener;
        settingsFragment.U("PREF_NOTIFICATION_WHITE_LIST").C = preferenceChangeListener;
        settingsFragment.U("PREF_BACKUP_EXPORT").C = preferenceChangeListener;
        settingsFragment.U("PREF_BACKUP_IMPORT").C = preferenceChangeListener;
        settingsFragment.U("PREF_LANGUAGE_LIST").C = preferenceChangeListener;
        settingsFragment.U("PREF_ADS_CONSENT").C = preferenceChangeListener;
        settingsFragment.U("PREF_IS_TUTORIAL").C = preferenceChangeListener;
        taskTypePref = settingsFragment.U("PREF_TASK_TYPE");
        taskTypePref.C = preferenceChangeListener;
        crossOutTypePref = settingsFragment.U("PREF_CROSS_OUT_TYPE");
        crossOutTypePref.C = preferenceChangeListener;
        notificationMessagePref = settingsFragment.U("PREF_NOTIFICATION_MESSAGE");
        notificationMessagePref.C = preferenceChangeListener;
        calendarTypePref = settingsFragment.U("PREF_CALENDAR_TYPE");
        calendarTypePref.C = preferenceChangeListener;

        // Hide the language preferences and refresh the list when visibility changes
        settingsFragment.U("PREF_LANGUAGE_LIST").b0 = R.layout.hidden_layout;
        Preference languageListPref = settingsFragment.U("PREF_LANGUAGE_LIST");
        if (languageListPref.T) {
            languageListPref.T = false;
            v_2 adapter = languageListPref.d0;
            if (adapter != null) {
                Handler handler = adapter.g;
                i_2 syncRunnable = adapter.h;
                handler.removeCallbacks(syncRunnable);
                handler.post(syncRunnable);
            }
        }
        settingsFragment.U("PREF_LANGUAGE").b0 = R.layout.hidden_layout;
        Preference languagePref = settingsFragment.U("PREF_LANGUAGE");
        if (languagePref.T) {
            languagePref.T = false;
            v_2 adapter = languagePref.d0;
            if (adapter != null) {
                Handler handler = adapter.g;
                i_2 syncRunnable = adapter.h;
                handler.removeCallbacks(syncRunnable);
                handler.post(syncRunnable);
            }
        }

        // Hide the privacy section when it does not apply
        if (privacyConsentRequired || ((y0_2) billingHelper.target).b() != d_2.REQUIRED) {
            Preference privacyCategory = (PreferenceCategory) settingsFragment.U("PREF_PRIVACY");
            if (privacyCategory.T) {
                privacyCategory.T = false;
                v_2 adapter = privacyCategory.d0;
                if (adapter != null) {
                    Handler handler = adapter.g;
                    i_2 syncRunnable = adapter.h;
                    handler.removeCallbacks(syncRunnable);
                    handler.post(syncRunnable);
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        getSharedPreferences(a0_2.a(this), MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onStop() {
        getSharedPreferences(a0_2.a(this), MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

    @Override
    public final void onResume() {
        if (taskTypePref != null) {
            taskTypePref.v(new MultiHolder((Object) this));
        }
        if (crossOutTypePref != null) {
            crossOutTypePref.v(new TaskRouter(28, this));
        }
        if (calendarTypePref != null) {
            calendarTypePref.v(new SettingsMenuDelegate(this));
        }
        if (notificationMessagePref != null) {
            notificationMessagePref.v(new SettingsPreferenceHandler(this));
        }
        super.onResume();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}

/*
 * Hosts the settings screen: onCreate inflates the content into the scroll container, looks up
 * SettingsFragment and sends clicks on its preferences to the single SettingsPreferenceHandler
 * held in preferenceChangeListener. Four preferences whose summaries depend on stored values are
 * kept in fields, so onResume can attach fresh summary providers to them each time the screen
 * returns. The language preferences are always hidden. The privacy category is hidden depending on
 * the stored unlimited flag and the billing helper's state. Between onStart and onStop the
 * activity is registered as a listener on the app's shared preferences file.
 */
package daily.habits.tracker.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.widget.NestedScrollView;
import androidx.preference.Preference;

import com.google.android.material.appbar.MaterialToolbar;

import daily.habits.tracker.R;

import prefs.PrefsFileNames;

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
    /**
     * One handler instance receives clicks from every preference wired in onCreate, so it must
     * tell the preferences apart itself; onResume builds a separate instance for the notification
     * message summary.
     */
    public final SettingsPreferenceHandler preferenceChangeListener =
            new SettingsPreferenceHandler(this);
    public Preference crossOutTypePref;
    public Preference taskTypePref;
    public Preference notificationMessagePref;
    public Preference calendarTypePref;
    /**
     * Holds the result of AppPreferences.isUnlimited() read in onCreate; when it is true, the
     * privacy category is hidden whatever the billing state.
     */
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
            // Built from the application context rather than this activity, so the shared instance
            // does not hold a reference to an activity that may be destroyed.
            MenuItemClickHandler.instance = new MenuItemClickHandler(applicationContext);
        }
        this.billingHelper = MenuItemClickHandler.instance;
        privacyConsentRequired = AppPreferences.getInstance(this).isUnlimited();

        final MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ButtonClickListener(9, this));

        final NestedScrollView scrollView = findViewById(R.id.data_container);
        // Attached directly into the scroll container. The fragment lookup below runs only after
        // this, and settingsFragment is used at once, so a missing fragment would throw
        // NullPointerException.
        getLayoutInflater().inflate(R.layout.content_settings, scrollView, true);

        settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        // findPreference needs the screen already inflated by
        // SettingsFragment.onCreatePreferences; an unknown key returns null and the chained call
        // throws.
        settingsFragment.findPreference("PREF_NOTIFICATION_TIME").setOnPreferenceClickListener(preferenceChangeListener);
        settingsFragment.findPreference("PREF_NOTIFICATION_WHITE_LIST").setOnPreferenceClickListener(preferenceChangeListener);
        settingsFragment.findPreference("PREF_BACKUP_EXPORT").setOnPreferenceClickListener(preferenceChangeListener);
        settingsFragment.findPreference("PREF_BACKUP_IMPORT").setOnPreferenceClickListener(preferenceChangeListener);
        settingsFragment.findPreference("PREF_LANGUAGE_LIST").setOnPreferenceClickListener(preferenceChangeListener);
        settingsFragment.findPreference("PREF_ADS_CONSENT").setOnPreferenceClickListener(preferenceChangeListener);
        settingsFragment.findPreference("PREF_IS_TUTORIAL").setOnPreferenceClickListener(preferenceChangeListener);
        // These four are also kept in fields because onResume attaches summary providers to them.
        taskTypePref = settingsFragment.findPreference("PREF_TASK_TYPE");
        taskTypePref.setOnPreferenceClickListener(preferenceChangeListener);
        crossOutTypePref = settingsFragment.findPreference("PREF_CROSS_OUT_TYPE");
        crossOutTypePref.setOnPreferenceClickListener(preferenceChangeListener);
        notificationMessagePref = settingsFragment.findPreference("PREF_NOTIFICATION_MESSAGE");
        notificationMessagePref.setOnPreferenceClickListener(preferenceChangeListener);
        calendarTypePref = settingsFragment.findPreference("PREF_CALENDAR_TYPE");
        calendarTypePref.setOnPreferenceClickListener(preferenceChangeListener);

        // Hide the language preferences and refresh the list when visibility changes
        settingsFragment.findPreference("PREF_LANGUAGE_LIST").setLayoutResource(R.layout.hidden_layout);
        Preference languageListPref = settingsFragment.findPreference("PREF_LANGUAGE_LIST");
        if (languageListPref.isVisible()) {
            languageListPref.setVisible(false);
        }
        settingsFragment.findPreference("PREF_LANGUAGE").setLayoutResource(R.layout.hidden_layout);
        Preference languagePref = settingsFragment.findPreference("PREF_LANGUAGE");
        if (languagePref.isVisible()) {
            languagePref.setVisible(false);
        }

        // Hide the privacy section when it does not apply
        if (privacyConsentRequired || ((y0_2) billingHelper.target).b() != d_2.REQUIRED) {
            Preference privacyCategory = settingsFragment.findPreference("PREF_PRIVACY");
            if (privacyCategory.isVisible()) {
                privacyCategory.setVisible(false);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration lasts until the matching unregister in onStop, and both use the same file
        // name from PrefsFileNames.
        getSharedPreferences(PrefsFileNames.fileName(this), MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onStop() {
        getSharedPreferences(PrefsFileNames.fileName(this), MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

    @Override
    public final void onResume() {
        // Providers are replaced on every resume, and setting one makes the preference redraw its
        // summary, so values changed while this screen was paused are shown on return.
        if (taskTypePref != null) {
            taskTypePref.setSummaryProvider(new MultiHolder((Object) this));
        }
        if (crossOutTypePref != null) {
            crossOutTypePref.setSummaryProvider(new TaskRouter(28, this));
        }
        if (calendarTypePref != null) {
            calendarTypePref.setSummaryProvider(new SettingsMenuDelegate(this));
        }
        if (notificationMessagePref != null) {
            notificationMessagePref.setSummaryProvider(new SettingsPreferenceHandler(this));
        }
        super.onResume();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}

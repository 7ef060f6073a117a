/*
 * Edits one text setting chosen by the extra_category intent extra. For 301 it titles the screen
 * and fills the field with the stored notification message, falling back to the
 * pref_notifications_message string when nothing is stored. The toolbar back arrow and the done
 * button both use TextSaveListener, told apart by 0 and 1, and editText is a field so code outside
 * onCreate can reach the typed text.
 */
package daily.habits.tracker.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import daily.habits.tracker.R;

import settings.handlers.AppPreferences;
import settings.handlers.TextSaveListener;

import app.handlers.SubscriptionBaseActivity;

/**
 * Activity for changing various settings with text input options.
 */
public class SettingsTextActivity extends SubscriptionBaseActivity {

    /**
     * Set to 0 when the intent has no extra_category; only 301 is handled, and other values leave
     * the title and field as the layout defines them.
     */
    public int category;
    public TextInputEditText editText;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_settings_text;
    }

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        category = intent.getIntExtra("extra_category", 0);
        final MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new TextSaveListener(this, 0));

        TextView textView = findViewById(R.id.text_view);
        textView.setTypeface(boldTypeface);
        editText = findViewById(R.id.edit_text);
        editText.setTypeface(lightTypeface);

        if (category == 301) {
            textView.setText(getString(R.string.pref_notification_text_name) + getString(R.string.spec_post_star));
            editText.setHint(R.string.pref_notification_text_hint);
            editText.setText(AppPreferences.getInstance(this).prefs.getString("PREF_NOTIFICATION_MESSAGE", getString(R.string.pref_notifications_message)));
        }

        final FloatingActionButton fab = findViewById(R.id.fab_done);
        fab.setOnClickListener(new TextSaveListener(this, 1));
    }
}

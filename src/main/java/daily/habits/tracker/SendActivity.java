/*
 * Sets up the message-sending screen. onCreate reads the is_sub_1 and is_sub_2 intent extras
 * (false when absent) and the premium flag, styles the label and input field, and gives the
 * toolbar navigation and the send button each an ActionClickListener, with codes 0 and 1.
 */
package daily.habits.tracker;

import android.os.Bundle;
import android.widget.TextView;

import app.common.TextHelpers;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import settings.handlers.AppPreferences;

import app.handlers.ActionClickListener;
import app.handlers.SubscriptionBaseActivity;

public class SendActivity extends SubscriptionBaseActivity {

    public TextInputEditText messageInput;
    /**
     * Taken from AppPreferences, unlike the two subscription flags, which come from the starting
     * intent.
     */
    public boolean isPremium;
    public boolean isSub1;
    public boolean isSub2;

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_send;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSub1 = getIntent().getBooleanExtra("is_sub_1", false);
        isSub2 = getIntent().getBooleanExtra("is_sub_2", false);
        isPremium = AppPreferences.getInstance(this).isUnlimited();
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ActionClickListener(this, 0));
        TextView title = findViewById(R.id.text_title);
        title.setTypeface(lightTypeface);
        TextView message = findViewById(R.id.text_message);
        // The label text is label_message followed by the spec_post_star string.
        message.setText(getString(R.string.label_message) + getString(R.string.spec_post_star));
        message.setTypeface(boldTypeface);
        messageInput = findViewById(R.id.edit_message);
        // The hint text passes through TextHelpers.normalize before it is set.
        messageInput.setHint(TextHelpers.normalize(getString(R.string.label_message_hint)));
        messageInput.setTypeface(lightTypeface);
        FloatingActionButton send = findViewById(R.id.fab_send);
        // Code 1 distinguishes the send button from the toolbar's code 0 in the shared listener
        // type.
        send.setOnClickListener(new ActionClickListener(this, 1));
    }
}

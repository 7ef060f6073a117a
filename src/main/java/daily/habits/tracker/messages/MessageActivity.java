/*
 * Shows one message screen whose content depends on the integer extra "id". Value 3 gives a
 * numbered checklist of steps for notifications that do not arrive, 2 a premium offer with a try
 * button, and 1 a rating prompt with like and dislike buttons; any other value keeps only the
 * toolbar, title and message. onCreate runs in three phases: it sets typefaces on every view of
 * the shared layout, then builds four alert dialogs, and only then hides, numbers and wires the
 * parts the chosen mode needs. Modes 1, 2 and 3 each clear their own preference flag on opening,
 * the same keys that MessagesActivity reads when it builds its list.
 */
package daily.habits.tracker.messages;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.handlers.ModeClickListener;

import app.messages.ui.MessageClickListener;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.handlers.SubscriptionBaseActivity;

import androidx.appcompat.app.AlertDialog;

import androidx.core.app.NotificationManagerCompat;

import daily.habits.tracker.R;

import settings.handlers.AppPreferences;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * boldTypeface, lightTypeface and blackTypeface are inherited fields and are used here as they are
 * after super.onCreate.
 */
public class MessageActivity extends SubscriptionBaseActivity {
    /**
     * Fallback for a missing "id" extra. No case matches 0, so this value always reaches the
     * default branch, which hides every button and step.
     */
    public static final int UNSET_MODE = 0;

    /**
     * Chosen screen, read once in onCreate from the "id" extra. Only 1, 2 and 3 have their own
     * branch, and buildItems in MessagesActivity creates its records with these same three values.
     */
    public int mode;

    /**
     * Each is filled from an intent extra ("flag", "is_sub_1", "is_sub_2") and is false when that
     * extra is absent. showTitleFlag decides whether mode 3 replaces the toolbar title.
     */
    public boolean showTitleFlag, isSubscribedOne, isSubscribedTwo;

    /**
     * onCreate builds each of these from its own inflated dialog_alert view, whatever the mode,
     * and shows none of them.
     */
    public AlertDialog postDialog, alarmDialog, sleepDialog, restartDialog;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_message;
    }

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras fall back to UNSET_MODE and false, so an intent without extras shows the
        // default screen.
        mode = getIntent().getIntExtra("id", UNSET_MODE);
        isSubscribedOne = getIntent().getBooleanExtra("is_sub_1", false);
        isSubscribedTwo = getIntent().getBooleanExtra("is_sub_2", false);
        showTitleFlag = getIntent().getBooleanExtra("flag", false);

        // the steps that stay visible are numbered in order
        int stepNumber = 1;

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        // In every mode the navigation icon passes code 4 to MessageClickListener.
        toolbar.setNavigationOnClickListener(new MessageClickListener(this, 4));

        // Typefaces are set on every view before the switch picks what to hide, so a block that
        // stays visible in any mode already has its font.
        TextView titleText = findViewById(R.id.text_title);
        titleText.setTypeface(boldTypeface);
        TextView messageText = findViewById(R.id.text_message);
        messageText.setTypeface(lightTypeface);
        MaterialButton button = findViewById(R.id.btn_try);
        button.setTypeface(boldTypeface);
        button = findViewById(R.id.btn_like);
        button.setTypeface(boldTypeface);
        button = findViewById(R.id.btn_dislike);
        button.setTypeface(boldTypeface);

        // The six step blocks below follow the same pattern: point number and title bold, message
        // light, button bold.
        LinearLayout layout = findViewById(R.id.layout_sleep_mode);
        TextView text1 = findViewById(R.id.text_point_sleep_mode);
        text1.setTypeface(boldTypeface);
        text1 = findViewById(R.id.text_title_sleep_mode);
        text1.setTypeface(boldTypeface);
        text1 = findViewById(R.id.text_message_sleep_mode);
        text1.setTypeface(lightTypeface);
        button = findViewById(R.id.btn_sleep_mode);
        button.setTypeface(boldTypeface);

        layout = findViewById(R.id.layout_post);
        text1 = findViewById(R.id.text_point_post);
        text1.setTypeface(boldTypeface);
        text1 = findViewById(R.id.text_title_post);
        text1.setTypeface(boldTypeface);
        text1 = findViewById(R.id.text_message_post);
        text1.setTypeface(lightTypeface);
        button = findViewById(R.id.btn_post);
        button.setTypeface(boldTypeface);

        layout = findViewById(R.id.layout_alarm);
        text1 = findViewById(R.id.text_point_alarm);
        text1.setTypeface(boldTypeface);
        text1 = findViewById(R.id.text_title_alarm);
        text1.setTypeface(boldTypeface);
        text1 = findViewById(R.id.text_message_alarm);
        text1.setTypeface(lightTypeface);
        button = findViewById(R.id.btn_alarm);
        button.setTypeface(boldTypeface);

        layout = findViewById(R.id.layout_notifications);
        text1 = findViewById(R.id.text_point_notifications);
        text1.setTypeface(boldTypeface);
        text1 = findViewById(R.id.text_title_notifications);
        text1.setTypeface(boldTypeface);
        text1 = findViewById(R.id.text_message_notifications);
        text1.setTypeface(lightTypeface);
        button = findViewById(R.id.btn_notifications);
        button.setTypeface(boldTypeface);

        layout = findViewById(R.id.layout_settings);
        text1 = findViewById(R.id.text_point_settings);
        text1.setTypeface(boldTypeface);
        text1 = findViewById(R.id.text_title_settings);
        text1.setTypeface(boldTypeface);
        text1 = findViewById(R.id.text_message_settings);
        text1.setTypeface(lightTypeface);
        button = findViewById(R.id.btn_settings);
        button.setTypeface(boldTypeface);

        layout = findViewById(R.id.layout_restart);
        text1 = findViewById(R.id.text_point_restart);
        text1.setTypeface(boldTypeface);
        text1 = findViewById(R.id.text_title_restart);
        text1.setTypeface(boldTypeface);
        text1 = findViewById(R.id.text_message_restart);
        text1.setTypeface(lightTypeface);
        button = findViewById(R.id.btn_restart);
        button.setTypeface(boldTypeface);

        LayoutInflater inflater = getLayoutInflater();

        // alert dialogs
        View view = inflater.inflate(R.layout.dialog_alert, null);
        // The four dialogs share one recipe. Each gets a freshly inflated dialog_alert view,
        // because one Android view can have only one parent. The title is bold, the message light,
        // and line_1 and btn_1 are hidden so that btn_2 remains the only button, labelled OK.
        text1 = view.findViewById(R.id.text_title);
        text1.setText(R.string.notifications_not_working_reason_restart_button);
        text1.setTypeface(boldTypeface);
        TextView text2 = view.findViewById(R.id.text_message);
        text2.setText(R.string.notifications_not_working_reason_restart_ok);
        text2.setTypeface(lightTypeface);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setCancelable(true);
        builder.setView(view);
        // create() is called before line_1 and btn_1 are hidden. This still takes effect because
        // the dialog uses the same view object that was passed to setView.
        restartDialog = builder.create();
        view.findViewById(R.id.line_1).setVisibility(View.GONE);
        button = view.findViewById(R.id.btn_1);
        button.setVisibility(View.GONE);
        button = view.findViewById(R.id.btn_2);
        button.setText(android.R.string.ok);
        button.setTypeface(blackTypeface);
        // OK in the restart dialog sends code 3. The sleep, post and alarm dialogs send 0, 1 and
        // 2.
        button.setOnClickListener(new MessageClickListener(this, 3));

        view = inflater.inflate(R.layout.dialog_alert, null);
        text1 = view.findViewById(R.id.text_title);
        text1.setText(R.string.notifications_sleep_mode);
        text1.setTypeface(boldTypeface);
        text2 = view.findViewById(R.id.text_message);
        text2.setText(R.string.notifications_sleep_mode_done);
        text2.setTypeface(lightTypeface);
        builder = new MaterialAlertDialogBuilder(this);
        builder.setCancelable(true);
        builder.setView(view);
        sleepDialog = builder.create();
        view.findViewById(R.id.line_1).setVisibility(View.GONE);
        button = view.findViewById(R.id.btn_1);
        button.setVisibility(View.GONE);
        button = view.findViewById(R.id.btn_2);
        button.setText(android.R.string.ok);
        button.setTypeface(blackTypeface);
        // Code 0 belongs to the sleep dialog's OK button; the ModeClickListener on the sleep-mode
        // step also gets a code, 9, but through a separate listener class.
        button.setOnClickListener(new MessageClickListener(this, 0));

        view = inflater.inflate(R.layout.dialog_alert, null);
        text1 = view.findViewById(R.id.text_title);
        text1.setText(R.string.notifications_not_working_reason_post);
        text1.setTypeface(boldTypeface);
        text2 = view.findViewById(R.id.text_message);
        text2.setText(R.string.notifications_not_working_reason_post_ok);
        text2.setTypeface(lightTypeface);
        builder = new MaterialAlertDialogBuilder(this);
        builder.setCancelable(true);
        builder.setView(view);
        postDialog = builder.create();
        view.findViewById(R.id.line_1).setVisibility(View.GONE);
        button = view.findViewById(R.id.btn_1);
        button.setVisibility(View.GONE);
        button = view.findViewById(R.id.btn_2);
        button.setText(android.R.string.ok);
        button.setTypeface(blackTypeface);
        button.setOnClickListener(new MessageClickListener(this, 1));

        view = inflater.inflate(R.layout.dialog_alert, null);
        text1 = view.findViewById(R.id.text_title);
        text1.setText(R.string.notifications_not_working_reason_alarm);
        text1.setTypeface(boldTypeface);
        text2 = view.findViewById(R.id.text_message);
        text2.setText(R.string.notifications_not_working_reason_alarm_ok);
        text2.setTypeface(lightTypeface);
        builder = new MaterialAlertDialogBuilder(this);
        builder.setCancelable(true);
        builder.setView(view);
        alarmDialog = builder.create();
        view.findViewById(R.id.line_1).setVisibility(View.GONE);
        button = view.findViewById(R.id.btn_1);
        button.setVisibility(View.GONE);
        button = view.findViewById(R.id.btn_2);
        button.setText(android.R.string.ok);
        button.setTypeface(blackTypeface);
        button.setOnClickListener(new MessageClickListener(this, 2));

        // Each branch sets the visibility of the parts it does not use itself. Nothing before this
        // switch hides any step or button.
        switch (mode) {
            case 3: {
                // Opening the checklist clears PREF_IS_PROTECTED_DIALOG, the key MessagesActivity
                // reads into the matching list record.
                AppPreferences.getInstance(this).clearFlag("PREF_IS_PROTECTED_DIALOG");

                // Without the "flag" extra, the toolbar keeps the title it already has.
                if (showTitleFlag) {
                    toolbar.setTitle(R.string.pref_notifications_title);
                }

                titleText.setText(R.string.notifications_not_working_question);
                messageText.setText(R.string.notifications_not_working_intro);

                // In this mode the step blocks carry the content, so the try, like and dislike
                // buttons are all hidden.
                button = findViewById(R.id.btn_try);
                button.setVisibility(View.GONE);
                button = findViewById(R.id.btn_like);
                button.setVisibility(View.GONE);
                button = findViewById(R.id.btn_dislike);
                button.setVisibility(View.GONE);

                // The post step needs API 33 (TIRAMISU) or higher and areNotificationsEnabled() returning
                // false. Otherwise it is hidden and takes no number.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                        text1 = findViewById(R.id.text_point_post);
                        // stepNumber++ writes the current number and then advances it. The post
                        // step comes first, so when it is shown it is always 1.
                        text1.setText(Integer.toString(stepNumber++));

                        button = findViewById(R.id.btn_post);
                        button.setOnClickListener(new MessageClickListener(this, 8));
                    } else {
                        layout = findViewById(R.id.layout_post);
                        layout.setVisibility(View.GONE);
                    }
                } else {
                    layout = findViewById(R.id.layout_post);
                    layout.setVisibility(View.GONE);
                }

                // The alarm step is hidden here whatever the device state, so it never takes a
                // number in this mode.
                layout = findViewById(R.id.layout_alarm);
                layout.setVisibility(View.GONE);

                text1 = findViewById(R.id.text_point_notifications);
                // The notifications step is always numbered: 2 when the post step was shown,
                // otherwise 1.
                text1.setText(Integer.toString(stepNumber++));
                button = findViewById(R.id.btn_notifications);
                button.setOnClickListener(new MessageClickListener(this, 9));

                PowerManager pm = (android.os.PowerManager) getSystemService(Context.POWER_SERVICE);

                // The sleep-mode step appears only while the app is not ignoring battery
                // optimizations. The PowerManager is handed to ModeClickListener together with code 9.
                if (pm.isIgnoringBatteryOptimizations(getPackageName())) {
                    layout = findViewById(R.id.layout_sleep_mode);
                    layout.setVisibility(View.GONE);
                } else {
                    text1 = findViewById(R.id.text_point_sleep_mode);
                    // The sleep-mode step takes the next number after notifications, so it is 2 or
                    // 3, depending on whether the post step took 1.
                    text1.setText(Integer.toString(stepNumber++));
                    button = findViewById(R.id.btn_sleep_mode);
                    button.setOnClickListener(new ModeClickListener(this, 9, pm));
                }

                text1 = findViewById(R.id.text_point_settings);
                // Settings and restart always appear and always take the last two numbers.
                text1.setText(Integer.toString(stepNumber++));
                button = findViewById(R.id.btn_settings);
                button.setOnClickListener(new MessageClickListener(this, 10));

                text1 = findViewById(R.id.text_point_restart);
                // Worked example: on API 33 with notifications off and battery optimizations
                // active, post is 1, notifications 2, sleep mode 3, settings 4 and restart 5.
                // Below API 33, with optimizations ignored, notifications is 1, settings 2 and
                // restart 3.
                text1.setText(Integer.toString(stepNumber++));
                button = findViewById(R.id.btn_restart);
                button.setOnClickListener(new MessageClickListener(this, 11));
            }
            break;

            case 2: {
                // Opening the premium offer clears PREF_IS_UNLIMITED_DIALOG, the key
                // MessagesActivity reads for the premium record.
                AppPreferences.getInstance(this).clearFlag("PREF_IS_UNLIMITED_DIALOG");

                titleText.setText(R.string.premium_advantages_title);
                messageText.setText(R.string.premium_advantages_message);
                // Of the three message buttons only btn_try stays, and all six step blocks are
                // hidden.
                button = findViewById(R.id.btn_like);
                button.setVisibility(View.GONE);
                button = findViewById(R.id.btn_dislike);
                button.setVisibility(View.GONE);
                button = findViewById(R.id.btn_sleep_mode);
                button.setVisibility(View.GONE);

                layout = findViewById(R.id.layout_sleep_mode);
                layout.setVisibility(View.GONE);
                layout = findViewById(R.id.layout_post);
                layout.setVisibility(View.GONE);
                layout = findViewById(R.id.layout_alarm);
                layout.setVisibility(View.GONE);
                layout = findViewById(R.id.layout_notifications);
                layout.setVisibility(View.GONE);
                layout = findViewById(R.id.layout_settings);
                layout.setVisibility(View.GONE);
                layout = findViewById(R.id.layout_restart);
                layout.setVisibility(View.GONE);

                button = findViewById(R.id.btn_try);
                // The try button sends code 7; it is the only wired control in this mode besides
                // the toolbar.
                button.setOnClickListener(new MessageClickListener(this, 7));
            }
            break;

            case 1: {
                // Opening the rating prompt clears PREF_IS_RATE_DIALOG, the key MessagesActivity
                // reads for the rating record.
                AppPreferences.getInstance(this).clearFlag("PREF_IS_RATE_DIALOG");

                titleText.setText(R.string.rate_dialog_title);
                messageText.setText(R.string.rate_dialog_message);

                button = findViewById(R.id.btn_try);
                button.setVisibility(View.GONE);
                button = findViewById(R.id.btn_sleep_mode);
                button.setVisibility(View.GONE);

                layout = findViewById(R.id.layout_sleep_mode);
                layout.setVisibility(View.GONE);
                layout = findViewById(R.id.layout_post);
                layout.setVisibility(View.GONE);
                layout = findViewById(R.id.layout_alarm);
                layout.setVisibility(View.GONE);
                layout = findViewById(R.id.layout_notifications);
                layout.setVisibility(View.GONE);
                layout = findViewById(R.id.layout_settings);
                layout.setVisibility(View.GONE);
                layout = findViewById(R.id.layout_restart);
                layout.setVisibility(View.GONE);

                // The like and dislike buttons are the only ones left in this mode; they send
                // codes 5 and 6.
                button = findViewById(R.id.btn_like);
                button.setOnClickListener(new MessageClickListener(this, 5));
                button = findViewById(R.id.btn_dislike);
                button.setOnClickListener(new MessageClickListener(this, 6));
            }
            break;

            default: {
                // No title or message text is set here, so both keep whatever the layout gives
                // them, while every button and step block is hidden.
                button = findViewById(R.id.btn_try);
                button.setVisibility(View.GONE);
                button = findViewById(R.id.btn_like);
                button.setVisibility(View.GONE);
                button = findViewById(R.id.btn_dislike);
                button.setVisibility(View.GONE);

                layout = findViewById(R.id.layout_sleep_mode);
                layout.setVisibility(View.GONE);
                layout = findViewById(R.id.layout_post);
                layout.setVisibility(View.GONE);
                layout = findViewById(R.id.layout_alarm);
                layout.setVisibility(View.GONE);
                layout = findViewById(R.id.layout_notifications);
                layout.setVisibility(View.GONE);
                layout = findViewById(R.id.layout_settings);
                layout.setVisibility(View.GONE);
                layout = findViewById(R.id.layout_restart);
                layout.setVisibility(View.GONE);
            }
        }
    }
}

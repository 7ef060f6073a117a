/*
 * Shows a two-option choice for one setting, picked by the integer extra_category from the
 * launching intent: 201 for the calendar type, 101 for the task type and 102 for the cross-out
 * type. The matching branch labels the title and the rows, hides the third row, marks the stored
 * choice and gives each row a SelectionCheckListener with its own code from 0 to 5. The toolbar's
 * back arrow and the done button both go through SelectionSaveListener, told apart by 0 and 1. Any
 * other category leaves the rows unlabeled and unchecked.
 */
package daily.habits.tracker.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import daily.habits.tracker.R;

import settings.handlers.AppPreferences;
import settings.handlers.SelectionCheckListener;
import settings.handlers.SelectionSaveListener;

import app.handlers.SubscriptionBaseActivity;

/**
 * Activity for changing various settings with multi select options.
 */
public class SettingsSelectActivity extends SubscriptionBaseActivity {

    /**
     * Value of extra_category, or 0 when the intent lacks it, which matches none of the branches
     * in onCreate.
     */
    public int category;
    /**
     * The first two checkboxes are kept as fields, unlike the third, so code outside onCreate can
     * read or change them.
     */
    public CheckBox checkSelect1;
    public CheckBox checkSelect2;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_settings_select;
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
        toolbar.setNavigationOnClickListener(new SelectionSaveListener(this, 0));

        TextView textView = findViewById(R.id.text_view);
        textView.setTypeface(boldTypeface);
        TextView textViewSelect1 = findViewById(R.id.text_view_select_1);
        textViewSelect1.setTypeface(lightTypeface);
        TextView textViewSelect2 = findViewById(R.id.text_view_select_2);
        textViewSelect2.setTypeface(lightTypeface);
        TextView textViewSelect3 = findViewById(R.id.text_view_select_3);
        textViewSelect3.setTypeface(lightTypeface);

        checkSelect1 = findViewById(R.id.check_select_1);
        // The checkboxes are made non-clickable, so a tap on one is not consumed by the box and
        // reaches the row layout, whose listener handles the selection.
        checkSelect1.setClickable(false);
        checkSelect2 = findViewById(R.id.check_select_2);
        checkSelect2.setClickable(false);
        CheckBox checkSelect3 = findViewById(R.id.check_select_3);
        checkSelect3.setClickable(false);

        Animation bounce1 = AnimationUtils.loadAnimation(this, R.anim.bounce);
        bounce1.setInterpolator(new BounceInterpolator());
        Animation bounce2 = AnimationUtils.loadAnimation(this, R.anim.bounce);
        bounce2.setInterpolator(new BounceInterpolator());
        Animation bounce3 = AnimationUtils.loadAnimation(this, R.anim.bounce);
        bounce3.setInterpolator(new BounceInterpolator());

        LinearLayout layoutSelect1 = findViewById(R.id.layout_select_1);
        LinearLayout layoutSelect2 = findViewById(R.id.layout_select_2);
        LinearLayout layoutSelect3 = findViewById(R.id.layout_select_3);

        if (category == 201) {
            textView.setText(getString(R.string.pref_calendar_month) + getString(R.string.spec_post_star));
            textViewSelect1.setText(R.string.pref_calendar_month_on);
            textViewSelect2.setText(R.string.pref_calendar_month_off);
            // Both rows share bounce1; only their codes, 0 and 1 here, differ.
            layoutSelect1.setOnClickListener(new SelectionCheckListener(this, bounce1, 0));
            layoutSelect2.setOnClickListener(new SelectionCheckListener(this, bounce1, 1));
            layoutSelect3.setVisibility(View.GONE);

            // Reads the raw int with default 1, so a missing key selects the first option; any
            // stored value other than 1, for example 2, checks the second box instead.
            if (AppPreferences.getInstance(this).prefs.getInt("PREF_CALENDAR_TYPE", 1) == 1) {
                checkSelect1.setChecked(true);
            } else {
                checkSelect2.setChecked(true);
            }

        } else if (category == 101) {
            textView.setText(getString(R.string.pref_task_number) + getString(R.string.spec_post_star));
            textViewSelect1.setText(R.string.pref_task_number_scheduled);
            textViewSelect2.setText(R.string.pref_task_number_uncompleted);
            layoutSelect1.setOnClickListener(new SelectionCheckListener(this, bounce1, 2));
            layoutSelect2.setOnClickListener(new SelectionCheckListener(this, bounce1, 3));
            layoutSelect3.setVisibility(View.GONE);

            // Same rule as the calendar branch: only a task type of exactly 1 checks the first
            // box.
            if (AppPreferences.getInstance(this).getTaskType() == 1) {
                checkSelect1.setChecked(true);
            } else {
                checkSelect2.setChecked(true);
            }

        } else if (category == 102) {
            textView.setText(getString(R.string.pref_task_completed) + getString(R.string.spec_post_star));
            textViewSelect1.setText(R.string.pref_task_completed_cross_out_true);
            textViewSelect2.setText(R.string.pref_task_completed_cross_out_false);
            layoutSelect1.setOnClickListener(new SelectionCheckListener(this, bounce1, 4));
            layoutSelect2.setOnClickListener(new SelectionCheckListener(this, bounce1, 5));
            layoutSelect3.setVisibility(View.GONE);
            // Cross-out type 1 checks the first box and every other value checks the second, so
            // exactly one box starts checked.
            if (AppPreferences.getInstance(this).getCrossOutType() == 1) {
                checkSelect1.setChecked(true);
            } else {
                checkSelect2.setChecked(true);
            }
        }

        final FloatingActionButton fab = findViewById(R.id.fab_done);
        fab.setOnClickListener(new SelectionSaveListener(this, 1));
    }
}

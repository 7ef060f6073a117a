/*
 * When the user picks a task from the add dialog's list, this listener shows the chosen name,
 * stores the position on the name adapter and finds that task's Reminder through the adapter's
 * selected id. It then either hides the value row or sets up the value field for a time or a
 * number.
 */
package dialogs;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.common.Formats;

import java.util.Map;

import app.model.Reminder;
import app.model.Tag;
import daily.habits.tracker.MainActivity;
import daily.habits.tracker.R;

/**
 * A task picked in MainActivity's add dialog (mode 2): selects it and sets the value field for
 * its value type (0 none, 1 time, other a number with its unit as hint). tasks maps task id to
 * the day's Reminder.
 */
public final class TaskSelectListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;
    public final int mode;
    public final Map tasks;

    public TaskSelectListener(MainActivity activity, int mode, Map tasks) {
        this.activity = activity;
        this.mode = mode;
        this.tasks = tasks;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        MainActivity activity = this.activity;
        // The position indexes taskNames directly, so that list must stay in step with the
        // adapter's rows.
        activity.taskAutoComplete.setText(((Tag) activity.taskNames.get(position)).label);
        // The adapter gets the position before the id is read back from it on the next line.
        activity.taskNameAdapter.selectedPosition = position;
        // The map needs an entry for every id that can be selected, because the result is
        // dereferenced just below.
        Reminder reminder = (Reminder) tasks.get(activity.taskNameAdapter.getSelectedId());
        activity.valueEditText.clearFocus();
        if (reminder.repeatType == 0) {
            activity.valueLayout.setVisibility(View.GONE);
            return;
        }
        if (reminder.repeatType == 1) {
            // A time is limited to 11 characters; its amount is floored to a whole number before
            // formatting, so 90.7 is shown as 90.
            activity.valueEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            activity.valueEditText.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
            activity.valueEditText.setText(reminder.hasAmount() ? Formats.formatTime((int) Math.floor(reminder.amount)) : "");
            activity.valueInputLayout.setHint(activity.getString(R.string.task_value_unit_time_format));
        } else {
            // A number is limited to 9 characters. The hint is the reminder's unit text, or empty
            // when there is none.
            activity.valueEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            activity.valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            activity.valueEditText.setText(reminder.hasAmount() ? Formats.formatDecimal(reminder.amount) : "");
            activity.valueInputLayout.setHint(TextUtils.isEmpty(reminder.repeatExtra) ? "" : reminder.repeatExtra);
        }
        // Only type 0 returns early, so both other branches end with the row visible.
        activity.valueLayout.setVisibility(View.VISIBLE);
    }
}

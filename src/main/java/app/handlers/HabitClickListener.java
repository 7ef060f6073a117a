package app.handlers;

import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import app.common.Formats;
import app.common.StringHelpers;

import daily.habits.tracker.MainActivity;
import daily.habits.tracker.R;
import daily.habits.tracker.TodoUpdateActivity;

import app.model.Reminder;
import app.habits.ui.AreaTaskAdapter;
import app.habits.ui.SelectItemAdapter;
import app.habits.ui.TaskSelectViewHolder;
import app.events.HabitLogEvent;

import java.time.LocalDate;
import java.util.Map;

public final class HabitClickListener implements View.OnClickListener {
    /**
     * A LocalDate in mode 0, the TextView to strike through in mode 1, and the checkbox Animation
     * in other modes.
     */
    public final Object date;
    /**
     * The id-to-Reminder Map in mode 0, the Animation in mode 1, and a TaskSelectViewHolder
     * otherwise.
     */
    public final Object payload;
    public final Object host;
    public final int mode;

    public HabitClickListener(Object host, Object payload, Object date, int mode) {
        this.mode = mode;
        this.host = host;
        this.payload = payload;
        this.date = date;
    }

    @Override
    public final void onClick(View view) {
        int messageRes;
        switch (mode) {
            case 0:
                MainActivity activity = (MainActivity) host;
                Object date = this.date;
                Object payload = this.payload;
                SelectItemAdapter nameAdapter = activity.taskNameAdapter;
                int pos = nameAdapter.selectedPosition;
                // A negative position means nothing is selected, and one at or past getCount is
                // out of range; both show required_fields.
                if (pos < 0 || pos >= nameAdapter.getCount()) {
                    Toast.makeText(activity, R.string.required_fields, Toast.LENGTH_LONG).show();
                    return;
                }
                int id = nameAdapter.getSelectedId();
                // The int id is boxed for the lookup, so the selected id must be a key in payload
                // or rem is null.
                Reminder rem = (Reminder) ((Map) payload).get(id);
                // Type 0 skips the valueEditText check. Any other type goes on only when StringHelpers.isBlank
                // returns false.
                if (rem.repeatType == 0 || !StringHelpers.isBlank(activity.valueEditText)) {
                    // Types other than 1 and 2 post a completed log: type 0 does so even with
                    // blank text, while type 3 first needs non-blank text to pass the check above.
                    int changeType = rem.repeatType;
                    if (changeType == 1) {
                        int value = Formats.parseTime(activity.valueEditText.getText().toString());
                        // Only a positive value is logged; zero or less falls through to the
                        // correct_fields toast and the dialog stays open.
                        if (value > 0) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new HabitLogEvent(rem, (LocalDate) date, value));
                            activity.addDialog.dismiss();
                            return;
                        }
                    } else if (changeType == 2) {
                        double valued = Formats.parseDecimal(activity.valueEditText.getText().toString());
                        if (valued > 0.0d) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new HabitLogEvent(rem, (LocalDate) date, valued));
                            activity.addDialog.dismiss();
                            return;
                        }
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new HabitLogEvent(rem, (LocalDate) date, true));
                        activity.addDialog.dismiss();
                        return;
                    }
                }
                messageRes = R.string.correct_fields;
                Toast.makeText(activity, messageRes, Toast.LENGTH_LONG).show();
                return;
            case 1:
                TodoUpdateActivity activity2 = (TodoUpdateActivity) host;
                Animation animation = (Animation) this.payload;
                activity2.doneCheck.startAnimation(animation);
                if (activity2.doneCheck.isChecked()) {
                    activity2.doneCheck.setChecked(false);
                    // If the task started done, doneNumber already counts it, so unchecking shows
                    // doneNumber - 1. With doneNumber 3 and initiallyDone true this shows 2, or
                    // doneOfTotal of 2 when endDate is set.
                    CharSequence done = activity2.endDate == null ? String.valueOf(activity2.initiallyDone ? activity2.doneNumber - 1 : activity2.doneNumber) : Formats.doneOfTotal(activity2.initiallyDone ? activity2.doneNumber - 1 : activity2.doneNumber, activity2, activity2.progressText);
                    activity2.progressEdit.setText(done);
                    if (activity2.strikeMode == 1) {
                        TextView date2 = (TextView) this.date;
                        date2.setPaintFlags(date2.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    // For a task with a value type, the result input is hidden and the empty
                    // placeholder shown while unchecked; checking reverses this below.
                    if (activity2.taskValueType != 0) {
                        activity2.resultInputLayout.setVisibility(View.GONE);
                        activity2.emptyResultInputLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                activity2.doneCheck.setChecked(true);
                // Checking shows doneNumber when the task started done and doneNumber + 1
                // otherwise, so the example above returns to 3.
                CharSequence done2 = activity2.endDate == null ? String.valueOf(activity2.initiallyDone ? activity2.doneNumber : activity2.doneNumber + 1) : Formats.doneOfTotal(activity2.initiallyDone ? activity2.doneNumber : activity2.doneNumber + 1, activity2, activity2.progressText);
                activity2.progressEdit.setText(done2);
                if (activity2.strikeMode == 1) {
                    TextView date3 = (TextView) this.date;
                    date3.setPaintFlags(date3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                if (activity2.taskValueType != 0) {
                    activity2.resultInputLayout.setVisibility(View.VISIBLE);
                    activity2.emptyResultInputLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                TaskSelectViewHolder holder = (TaskSelectViewHolder) this.payload;
                // The checkbox flips before its animation starts, and the Reminder at
                // holder.position flips its visible flag in step.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                holder.checkBox.startAnimation((Animation) this.date);
                Reminder rem2 = (Reminder) ((AreaTaskAdapter) host).items.get(holder.position);
                rem2.visible = !rem2.visible;
                return;
        }
    }
}

/*
 * Buttons of the main screen's done dialog. Each posts a HabitLogEvent on the default EventBus for
 * the entry's reminder and date, then closes the dialog. Action 0 reads the typed value, and any
 * other action posts 0.0.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import app.common.Formats;
import app.common.StringHelpers;

import app.model.Reminder;
import daily.habits.tracker.MainActivity;
import daily.habits.tracker.R;
import app.events.HabitLogEvent;

import java.time.LocalDate;

public final class TaskValueSaveClickListener implements android.view.View.OnClickListener {
	public final int action;

	public final MainActivity activity;

	public final HabitLogEvent entry;

	public TaskValueSaveClickListener(MainActivity mainActivity, HabitLogEvent habitLogEvent, int action) {
		this.action = action;
		this.activity = mainActivity;
		this.entry = habitLogEvent;
	}

	@Override
	public final void onClick(View view) {
		HabitLogEvent habitLogEvent = this.entry;
		MainActivity mainActivity = this.activity;
        Reminder reminder;
		switch (action) {
		case 0:
			// Value type 1 is read as a time through Formats.parseTime into a whole number; other
			// types are read as a decimal. A blank field, or a parsed result of 0 or less, leaves
			// the dialog open and shows the correct_fields toast.
			if (!StringHelpers.isBlank(mainActivity.resultEditText)) {
				reminder = habitLogEvent.reminder;
                    int valueType = reminder.repeatType;
                    LocalDate localDate = habitLogEvent.date;
                    if (valueType == 1) {
                        int count = Formats.parseTime(mainActivity.resultEditText.getText().toString());
                        if (count > 0) {
                        	org.greenrobot.eventbus.EventBus.getDefault().post(new HabitLogEvent(reminder, localDate, count));
			                mainActivity.doneDialog.dismiss();
                            return;
                        }
                        
                    } else {
                        double amount = Formats.parseDecimal(mainActivity.resultEditText.getText().toString());
                        if (amount > 0.0) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new HabitLogEvent(reminder, localDate, amount));
			                mainActivity.doneDialog.dismiss();
                            return;
                        }
                    }
				
			}
			Toast.makeText(mainActivity, R.string.correct_fields, Toast.LENGTH_LONG).show();
			return;
		// Any other action logs the day with value 0.0 without reading the field.
		default:
			reminder = habitLogEvent.reminder;
			org.greenrobot.eventbus.EventBus.getDefault().post(new HabitLogEvent(reminder, habitLogEvent.date, 0.0d));
			mainActivity.doneDialog.dismiss();
			return;
		}
	}
}

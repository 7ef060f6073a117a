/*
 * Receives the result of the task editor opened from the area edit screen, and handles the
 * toolbar's save and delete items. A RESULT_OK intent carries the whole task as extras. When
 * new_object is set, a new Reminder is appended to the adapter's list and size rises; otherwise
 * the task at the index extra is overwritten field by field. Both paths set the adapter's
 * flagEnabled and redraw the list, and any other result code is ignored.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import app.habits.ui.TaskDetailAdapter;
import app.model.Reminder;
import daily.habits.tracker.AreaUpdateActivity;
import daily.habits.tracker.R;

import java.util.ArrayList;

public final class AreaUpdateResultCallback implements ActivityResultCallback, Toolbar.OnMenuItemClickListener {
	public final AreaUpdateActivity activity;

	public AreaUpdateResultCallback(AreaUpdateActivity areaUpdateActivity) {
		this.activity = areaUpdateActivity;
	}

	@Override
	public final void onActivityResult(Object obj) {
		ActivityResult activityResult = (ActivityResult) obj;
		AreaUpdateActivity areaUpdateActivity = this.activity;
		if (activityResult.getResultCode() == Activity.RESULT_OK) {
			// A RESULT_OK result must come with a data intent, since its extras are read straight
			// away.
			Intent intent = activityResult.getData();
			
			// Absent extras fall back to defaults: false for new_object and the goal flags, true
			// for flag, 0 for conditions and values, and null for strings.
			boolean isNewObject = intent.getBooleanExtra("new_object", false);
			String extraName = intent.getStringExtra("name");
			String extraDescription = intent.getStringExtra("description");
			String extraStartDate = intent.getStringExtra("start_date");
			String extraEndDate = intent.getStringExtra("end_date");
			int extraPatternSize = intent.getIntExtra("pattern_size", 0);
			String extraPatternCode = intent.getStringExtra("pattern_code");
			boolean extraFlag = intent.getBooleanExtra("flag", true);
			int extraValueType = intent.getIntExtra("task_value_type", 0);
			String extraValueUnit = intent.getStringExtra("task_value_unit");
			boolean extraGoalDay = intent.getBooleanExtra("task_goal_day", false);
			int extraDayCondition = intent.getIntExtra("task_goal_day_condition", 0);
			double extraDayValue = intent.getDoubleExtra("task_goal_day_value", 0.0d);
			boolean extraGoalWeek = intent.getBooleanExtra("task_goal_week", false);
			int extraWeekCondition = intent.getIntExtra("task_goal_week_condition", 0);
			double extraWeekValue = intent.getDoubleExtra("task_goal_week_value", 0.0d);
			boolean extraGoalMonth = intent.getBooleanExtra("task_goal_month", false);
			int extraMonthCondition = intent.getIntExtra("task_goal_month_condition", 0);
			double extraMonthValue = intent.getDoubleExtra("task_goal_month_value", 0.0d);
			boolean extraGoalYear = intent.getBooleanExtra("task_goal_year", false);
			int extraYearCondition = intent.getIntExtra("task_goal_year_condition", 0);
			double extraYearValue = intent.getDoubleExtra("task_goal_year_value", 0.0d);
			boolean extraGoalGeneral = intent.getBooleanExtra("task_goal_general", false);
			int extraGeneralCondition = intent.getIntExtra("task_goal_general_condition", 0);
			double extraGeneralValue = intent.getDoubleExtra("task_goal_general_value", 0.0d);
			boolean extraGoalOnce = intent.getBooleanExtra("task_goal_once", false);
			int extraOnceCondition = intent.getIntExtra("task_goal_once_condition", 0);
			double extraOnceValue = intent.getDoubleExtra("task_goal_once_value", 0.0d);
			// The new Reminder gets id 0. Raising size makes the add-task limit in
			// AreaUpdateClickListener count this task as well.
			if (isNewObject) {
				areaUpdateActivity.size++;
				TaskDetailAdapter areaTaskViewAdapter = areaUpdateActivity.taskAdapter;
				Reminder areaTaskItem = new Reminder(0, extraName, extraDescription, extraStartDate, extraEndDate, extraPatternSize, extraPatternCode, extraFlag, extraValueType, extraValueUnit, extraGoalDay, extraDayCondition, extraDayValue, extraGoalWeek, extraWeekCondition, extraWeekValue, extraGoalMonth, extraMonthCondition, extraMonthValue, extraGoalYear, extraYearCondition, extraYearValue, extraGoalGeneral, extraGeneralCondition, extraGeneralValue, extraGoalOnce, extraOnceCondition, extraOnceValue);
				areaTaskViewAdapter.tasks.add(areaTaskItem);
				areaTaskViewAdapter.flagEnabled = true;
				areaTaskViewAdapter.notifyDataSetChanged();
				// After an add the count is at least 1, so the list is always made VISIBLE
				// here.
				if (areaUpdateActivity.taskAdapter.getItemCount() > 0) {
					areaUpdateActivity.taskListView.setVisibility(View.VISIBLE);
					return;
				}
				return;
			}
			// The index extra defaults to 0, so a result without it updates the first task. An
			// index past the end of the list makes get throw.
			int extraIndex = intent.getIntExtra("index", 0);
			boolean extraHistoryReset = intent.getBooleanExtra("history_reset", false);
			TaskDetailAdapter areaTaskViewAdapter2 = areaUpdateActivity.taskAdapter;
			ArrayList<Reminder> arrayList = areaTaskViewAdapter2.tasks;
			// After each date or pattern text is set, its parse method runs so the derived fields
			// follow the new text; set must come before parse.
			arrayList.get(extraIndex).title = extraName;
			arrayList.get(extraIndex).description = extraDescription;
			arrayList.get(extraIndex).startDateText = extraStartDate;
			arrayList.get(extraIndex).parseStartDate();
			arrayList.get(extraIndex).endDateText = extraEndDate;
			arrayList.get(extraIndex).parseEndDate();
			arrayList.get(extraIndex).repeatInterval = extraPatternSize;
			arrayList.get(extraIndex).repeatRule = extraPatternCode;
			arrayList.get(extraIndex).parseRepeatParts();
			arrayList.get(extraIndex).enabled = extraFlag;
			// A history reset clears only itemCount. With history_reset false, the count is kept.
			if (extraHistoryReset) {
				arrayList.get(extraIndex).itemCount = 0;
			}
			// The task_goal_* day, week, month, year, general and once groups map in that order
			// onto the alarm, snooze, ringtone, vibrate, light and repeat-extra fields. Each group
			// is stored as a flag, an int and a double.
			arrayList.get(extraIndex).repeatType = extraValueType;
			arrayList.get(extraIndex).repeatExtra = extraValueUnit;
			arrayList.get(extraIndex).hasAlarm = extraGoalDay;
			arrayList.get(extraIndex).alarmMinutes = extraDayCondition;
			arrayList.get(extraIndex).alarmOffset = extraDayValue;
			arrayList.get(extraIndex).hasSnooze = extraGoalWeek;
			arrayList.get(extraIndex).snoozeMinutes = extraWeekCondition;
			arrayList.get(extraIndex).snoozeOffset = extraWeekValue;
			arrayList.get(extraIndex).hasRingtone = extraGoalMonth;
			arrayList.get(extraIndex).ringtoneId = extraMonthCondition;
			arrayList.get(extraIndex).ringtoneVolume = extraMonthValue;
			arrayList.get(extraIndex).hasVibrate = extraGoalYear;
			arrayList.get(extraIndex).vibrateMode = extraYearCondition;
			arrayList.get(extraIndex).vibrateLevel = extraYearValue;
			arrayList.get(extraIndex).hasLight = extraGoalGeneral;
			arrayList.get(extraIndex).lightColor = extraGeneralCondition;
			arrayList.get(extraIndex).lightLevel = extraGeneralValue;
			arrayList.get(extraIndex).hasRepeatExtra = extraGoalOnce;
			arrayList.get(extraIndex).repeatExtraCount = extraOnceCondition;
			arrayList.get(extraIndex).repeatExtraValue = extraOnceValue;
			areaTaskViewAdapter2.flagEnabled = true;
			areaTaskViewAdapter2.notifyDataSetChanged();
		}
	}

	/**
	 * Save runs checkOrSave(true), and delete opens the delete dialog unless it is already
	 * showing. Both report the click as handled; any other item returns false.
	 */
	@Override
	public final boolean onMenuItemClick(MenuItem menuItem) {
		int itemId = menuItem.getItemId();
		AreaUpdateActivity areaUpdateActivity = this.activity;
        if (itemId != R.id.action_item_delete) {
            if (itemId != R.id.action_item_save) {
                return false;
            }
            areaUpdateActivity.checkOrSave(true);
            return true;
        } else {
            if (!areaUpdateActivity.deleteAreaDialog.isShowing()) {
                areaUpdateActivity.deleteAreaDialog.show();
            }
            return true;
        }
	}
}

/*
 * Row view for TaskAdapter's mode 0 list. When tapped, it opens TaskUpdateActivity with the bound
 * reminder's fields copied into Intent extras. The constructor registers the holder as the row's
 * click listener, looks up the colour strip and name views, and applies the adapter's typeface.
 * onClick reads reminder, which is assigned in TaskAdapter.onBindViewHolder, so a click must
 * follow a bind.
 */
package app.habits.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.model.Reminder;
import daily.habits.tracker.R;
import daily.habits.tracker.TaskUpdateActivity;

public final class TaskHolder extends ViewHolder implements View.OnClickListener {

    public final TaskAdapter adapter;

    public final View colorView;

    public final TextView nameView;

    public Reminder reminder;

    public TaskHolder(TaskAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(this);
        this.colorView = view.findViewById(R.id.view_area_color);
        this.nameView = view.findViewById(R.id.text_view_task_name);
        this.nameView.setTypeface(adapter.typeface);
    }

    @Override
    public void onClick(View v) {
        // Every click sets db_update to true, and the receiving activity must read each extra by
        // the same key string used here.
        Intent intent = new Intent(adapter.context, TaskUpdateActivity.class);
        intent.putExtra("db_update", true);
        // The id extra carries reminder.priority, while id_holder and list forward the adapter's
        // holderId and items unchanged.
        intent.putExtra("id", reminder.priority);
        intent.putExtra("id_holder", adapter.holderId);
        intent.putExtra("list", adapter.items);
        intent.putExtra("name", reminder.title);
        intent.putExtra("description", reminder.description);
        intent.putExtra("start_date", reminder.startDateText);
        intent.putExtra("end_date", reminder.endDateText);
        intent.putExtra("pattern_size", reminder.repeatInterval);
        intent.putExtra("pattern_code", reminder.repeatRule);
        intent.putExtra("flag", reminder.enabled);
        intent.putExtra("done_number", reminder.itemCount);
        intent.putExtra("task_value_type", reminder.repeatType);
        intent.putExtra("task_value_unit", reminder.repeatExtra);
        // Each task_goal_* group takes three reminder fields in the order flag, condition, value;
        // for example, task_goal_day, task_goal_day_condition and task_goal_day_value come from
        // hasAlarm, alarmMinutes and alarmOffset.
        intent.putExtra("task_goal_day", reminder.hasAlarm);
        intent.putExtra("task_goal_day_condition", reminder.alarmMinutes);
        intent.putExtra("task_goal_day_value", reminder.alarmOffset);
        intent.putExtra("task_goal_week", reminder.hasSnooze);
        intent.putExtra("task_goal_week_condition", reminder.snoozeMinutes);
        intent.putExtra("task_goal_week_value", reminder.snoozeOffset);
        intent.putExtra("task_goal_month", reminder.hasRingtone);
        intent.putExtra("task_goal_month_condition", reminder.ringtoneId);
        intent.putExtra("task_goal_month_value", reminder.ringtoneVolume);
        intent.putExtra("task_goal_year", reminder.hasVibrate);
        intent.putExtra("task_goal_year_condition", reminder.vibrateMode);
        intent.putExtra("task_goal_year_value", reminder.vibrateLevel);
        intent.putExtra("task_goal_general", reminder.hasLight);
        intent.putExtra("task_goal_general_condition", reminder.lightColor);
        intent.putExtra("task_goal_general_value", reminder.lightLevel);
        intent.putExtra("task_goal_once", reminder.hasRepeatExtra);
        intent.putExtra("task_goal_once_condition", reminder.repeatExtraCount);
        intent.putExtra("task_goal_once_value", reminder.repeatExtraValue);
        adapter.context.startActivity(intent);
    }
}

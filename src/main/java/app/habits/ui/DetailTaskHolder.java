/*
 * Row holder for TaskDetailAdapter showing one reminder with a color bar, schedule icon, name and
 * schedule text. Each bind stores the row's position and reminder in the holder. Tapping the row
 * packs both into an Intent for TaskUpdateActivity and launches it through the launcher of the
 * activity held by the static TaskDetailAdapter.resultCallback, so the result comes back to that
 * activity. The delete button gets its own ModeClickListener.
 */
package app.habits.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.handlers.ModeClickListener;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.handlers.AreaUpdateResultCallback;
import app.model.Reminder;
import daily.habits.tracker.AreaUpdateActivity;
import daily.habits.tracker.R;
import daily.habits.tracker.TaskUpdateActivity;

public final class DetailTaskHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public final View colorView;
        public final View scheduleView;
        public final TextView nameView;
        public final TextView descriptionView;
        /**
         * Written by TaskDetailAdapter on every bind from the binding position and sent as the
         * "index" extra when the row is tapped.
         */
        public int position;
        /**
         * Set together with position on every bind; onClick reads every extra it sends from this
         * reminder.
         */
        public Reminder task;

        /**
         * Constructor.
         */
        public DetailTaskHolder(TaskDetailAdapter adapter, View view) {
            super(view);
            view.setOnClickListener(this);
            this.colorView = view.findViewById(R.id.view_area_color);
            this.scheduleView = view.findViewById(R.id.view_icon_schedule);
            this.nameView = view.findViewById(R.id.text_view_task_name);
            nameView.setTypeface(adapter.typeface);
            this.descriptionView = view.findViewById(R.id.text_view_task_description);
            descriptionView.setTypeface(adapter.typeface);
            // Delete button.
            MaterialButton deleteButton = view.findViewById(R.id.btn_delete);
            // Passes this holder itself, so the listener has access to the position and task that
            // the latest bind stored.
            deleteButton.setOnClickListener(new ModeClickListener(this, 8, adapter));
        }

        @Override
        public final void onClick(View view) {
            // Open the task update screen with the task's values.
            AreaUpdateResultCallback callback = TaskDetailAdapter.resultCallback;
            // resultCallback is static and must be assigned before any row is tapped, because its
            // activity supplies both the Intent's context and the launcher.
            int index = position;
            Reminder reminder = task;
            AreaUpdateActivity activity = callback.activity;
            Intent intent = new Intent(activity.getApplicationContext(), TaskUpdateActivity.class);
            // SINGLE_TOP reuses a TaskUpdateActivity already at the top of the stack instead of
            // stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Each extra key is paired with the Reminder field on its line; the update screen must
            // read the same keys with matching value types, so renaming a key or changing a
            // field's type has to be done on both sides.
            intent.putExtra("index", index);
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
            // The launched screen's result goes to whatever callback colorLauncher was registered
            // with in that activity.
            activity.colorLauncher.launch(intent);
        }

    }

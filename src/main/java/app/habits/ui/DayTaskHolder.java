/*
 * Row holder for one reminder in a day list of HabitDetailAdapter. The adapter fills its views and
 * its reminder on each bind. A tap anywhere on the row posts a TaskClickEvent on the default
 * EventBus carrying that reminder and the adapter's date.
 */
package app.habits.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;

import app.model.Reminder;
import daily.habits.tracker.R;
import events.TaskClickEvent;

public final class DayTaskHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public final TextView nameView;
        public final TextView valueView;
        public final CheckBox checkBox;
        /**
         * Replaced on every bind, so it always names the reminder this recycled row currently
         * shows.
         */
        public Reminder reminder;
        public final HabitDetailAdapter adapter;

        public DayTaskHolder(HabitDetailAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            view.setOnClickListener(this);
            this.checkBox = view.findViewById(R.id.check_box_task);
            this.nameView = view.findViewById(R.id.text_view_task_name);
            nameView.setTypeface(adapter.typeface);
            this.valueView = view.findViewById(R.id.text_view_task_value);
            valueView.setTypeface(adapter.typeface);
        }

        /**
         * The payload cast holds only for an adapter built with the date constructor; the goal
         * constructor stores a list of labels in that field.
         */
        @Override
        public final void onClick(View view) {
            // Post the task click event.
            org.greenrobot.eventbus.EventBus.getDefault().post(
                    new TaskClickEvent(reminder,
                            (LocalDate) adapter.payload));
        }

    }

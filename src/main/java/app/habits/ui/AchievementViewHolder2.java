package app.habits.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.model.Activity2;

import daily.habits.tracker.AchievementListActivity;
import daily.habits.tracker.R;

public final class AchievementViewHolder2 extends ViewHolder implements View.OnClickListener {

    public final TextView nameView;
    public final TextView valueView;
    public final View colorView;
    /**
     * Must be assigned before the row is clicked, because onClick reads it without a null check.
     */
    public Activity2 activity;

    public final HabitDetailAdapter adapter;

    public AchievementViewHolder2(HabitDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        itemView.setOnClickListener(this);

        colorView = itemView.findViewById(R.id.view_area_color);

        nameView = itemView.findViewById(R.id.text_view_task_name);
        nameView.setTypeface(adapter.typeface);

        valueView = itemView.findViewById(R.id.text_view_task_value);
        valueView.setTypeface(adapter.typeface);
    }

    @Override
    public void onClick(View view) {
        // Keys and fields are paired by hand and do not share names. For example, start_date
        // carries tag and end_date carries category, so keep each key next to its field when
        // editing.
        Intent myIntent = new Intent(adapter.context, AchievementListActivity.class);

        myIntent.putExtra("id", activity.sequence);
        myIntent.putExtra("name", activity.title);
        myIntent.putExtra("flag", activity.enabled);
        myIntent.putExtra("color", activity.code);

        myIntent.putExtra("description", activity.note);
        myIntent.putExtra("start_date", activity.tag);
        myIntent.putExtra("end_date", activity.category);

        myIntent.putExtra("pattern_size", activity.priority);
        myIntent.putExtra("pattern_code", activity.location);

        myIntent.putExtra("task_value_type", activity.endHour);
        myIntent.putExtra("task_value_unit", activity.description);

        // goal_value, task_period_type and task_condition_type carry cost, startHour and
        // startMinute respectively.
        myIntent.putExtra("goal_value", activity.cost);
        myIntent.putExtra("task_period_type", activity.startHour);
        myIntent.putExtra("task_condition_type", activity.startMinute);

        adapter.context.startActivity(myIntent);
    }
}

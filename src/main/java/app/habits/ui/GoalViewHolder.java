/*
 * Holds one goal row of HabitDetailAdapter and opens the goal's achievement screen on tap. The
 * constructor finds the colour strip, name and value views, gives both text views the adapter's
 * shared typeface, and registers the holder as its own row's click listener. A click copies the
 * bound goal's task, schedule and goal fields into intent extras and starts
 * AchievementListActivity from the adapter's context.
 */
package app.habits.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.model.Goal;

import daily.habits.tracker.AchievementListActivity;
import daily.habits.tracker.R;

public final class GoalViewHolder extends ViewHolder implements View.OnClickListener {

    public final TextView nameView;
    public final TextView valueView;
    public final View colorView;
    /**
     * Must be assigned before the row is clicked, because onClick reads it without a null check.
     */
    public Goal goal;

    /**
     * Kept so onClick can use the adapter's context; the typeface is read only in the constructor.
     */
    public final HabitDetailAdapter adapter;

    public GoalViewHolder(HabitDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // Set once per holder, so a recycled row needs only goal reassigned.
        itemView.setOnClickListener(this);

        colorView = itemView.findViewById(R.id.view_area_color);

        nameView = itemView.findViewById(R.id.text_view_task_name);
        nameView.setTypeface(adapter.typeface);

        valueView = itemView.findViewById(R.id.text_view_task_value);
        valueView.setTypeface(adapter.typeface);
    }

    @Override
    public void onClick(View view) {
        Intent myIntent = new Intent(adapter.context, AchievementListActivity.class);

        // The id extra is the goal's taskId, not an id of the goal itself.
        myIntent.putExtra("id", goal.taskId);
        myIntent.putExtra("name", goal.title);
        myIntent.putExtra("flag", goal.enabled);
        myIntent.putExtra("color", goal.color);

        myIntent.putExtra("description", goal.taskDescription);
        myIntent.putExtra("start_date", goal.startDate);
        myIntent.putExtra("end_date", goal.endDate);

        myIntent.putExtra("pattern_size", goal.patternSize);
        myIntent.putExtra("pattern_code", goal.patternCode);

        myIntent.putExtra("task_value_type", goal.valueType);
        myIntent.putExtra("task_value_unit", goal.valueUnit);

        myIntent.putExtra("goal_value", goal.goalValue);
        myIntent.putExtra("task_period_type", goal.period);
        myIntent.putExtra("task_condition_type", goal.condition);

        adapter.context.startActivity(myIntent);
    }
}

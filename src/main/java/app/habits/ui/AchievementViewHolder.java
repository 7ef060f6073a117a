/*
 * Holds one achievement row's views and opens the value list for that row's period when the row is
 * tapped. The constructor looks up the views, applies the adapter's font, and keeps the weekday
 * line only when the adapter's dateStyle is 0. AchievementAdapter.onBindViewHolder later fills the
 * texts and the startDate and endDate strings that onClick reads.
 */
package app.habits.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import daily.habits.tracker.AchievementListActivity;
import daily.habits.tracker.R;
import daily.habits.tracker.ValueListActivity;

import app.handlers.AchievementResultCallback;

public final class AchievementViewHolder extends ViewHolder implements View.OnClickListener {
    public final View colorView;
    public final TextView nameView, dateView, weekView, valueView;
    /**
     * Set on each bind in yyyy-MM-dd form; both are null until the first bind.
     */
    public String startDate, endDate;

    public AchievementViewHolder(final AchievementAdapter adapter, final View v) {
        super(v);
        v.setOnClickListener(this);
        colorView = v.findViewById(R.id.view_area_color);
        dateView = (TextView) v.findViewById(R.id.text_view_task_date);
        dateView.setTypeface(adapter.font);
        weekView = (TextView) v.findViewById(R.id.text_view_task_week);
        Typeface font = adapter.font;
        if (adapter.dateStyle == 0) {
            weekView.setTypeface(font);
        } else {
            // GONE rather than INVISIBLE, so the row takes no room for the missing weekday line.
            weekView.setVisibility(View.GONE);
        }
        nameView = (TextView) v.findViewById(R.id.text_view_task_name);
        nameView.setTypeface(font);
        valueView = (TextView) v.findViewById(R.id.text_view_task_value);
        valueView.setTypeface(font);
    }

    @Override
    public final void onClick(View v) {
        // Opens the value list of the task, limited to this row's date range
        AchievementResultCallback callback = AchievementAdapter.activityRef;
        // Throws NullPointerException if AchievementAdapter.activityRef was never set; the
        // activity's task fields are copied into the intent as they stand at click time.
        AchievementListActivity activity = callback.activity;
        Intent intent = new Intent(activity, ValueListActivity.class);
        intent.putExtra("id", activity.taskId);
        intent.putExtra("name", activity.taskName);
        intent.putExtra("flag", activity.extraFlag);
        intent.putExtra("color", activity.color);
        intent.putExtra("description", activity.description);
        intent.putExtra("start_date", activity.startDate);
        intent.putExtra("end_date", activity.endDate);
        intent.putExtra("pattern_size", activity.patternSize);
        intent.putExtra("pattern_code", activity.patternCode);
        intent.putExtra("task_value_type", activity.valueType);
        intent.putExtra("task_value_unit", activity.valueUnit);
        intent.putExtra("from_date", startDate);
        intent.putExtra("to_date", endDate);
        activity.startActivity(intent);
    }
}

package app.habits.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import daily.habits.tracker.R;
import daily.habits.tracker.TodoUpdateActivity;
import daily.habits.tracker.ValueListActivity;

import app.handlers.ValueListResultCallback;

public final class TodoViewHolder extends ViewHolder implements View.OnClickListener {
    public double taskValue;
    public final View colorView;
    public final TextView nameView, dateView, weekView, valueView;
    /**
     * The yyyy-MM-dd date read from the cursor; it goes to the editor unchanged as the date extra.
     */
    public String date;

    public TodoViewHolder(final ValueAdapter adapter, final View v) {
        super(v);
        v.setOnClickListener(this);
        colorView = v.findViewById(R.id.view_area_color);
        colorView.setBackgroundTintList(adapter.tint);
        dateView = (TextView) v.findViewById(R.id.text_view_task_date);
        Typeface font = adapter.font;
        dateView.setTypeface(font);
        weekView = (TextView) v.findViewById(R.id.text_view_task_week);
        weekView.setTypeface(font);
        nameView = (TextView) v.findViewById(R.id.text_view_task_name);
        nameView.setTypeface(font);
        valueView = (TextView) v.findViewById(R.id.text_view_task_value);
        if (adapter.valueStyle == 0) {
            // With valueStyle 0 the value line is removed, and ValueAdapter then never sets its
            // text.
            valueView.setVisibility(View.GONE);
        } else {
            valueView.setTypeface(font);
        }
    }

    @Override
    public final void onClick(View v) {
        // Opens the editor for the value recorded on this row's date
        ValueListResultCallback callback = ValueAdapter.activityRef;
        // Throws NullPointerException if ValueAdapter.activityRef was not set before the tap.
        ValueListActivity activity = callback.activity;
        Intent intent = new Intent(activity.getApplicationContext(), TodoUpdateActivity.class);
        intent.putExtra("db_update", true);
        intent.putExtra("date", date);
        intent.putExtra("color", activity.color);
        intent.putExtra("id", activity.id);
        intent.putExtra("name", activity.name);
        intent.putExtra("flag", true);
        intent.putExtra("description", activity.description);
        intent.putExtra("start_date", activity.startDate);
        intent.putExtra("end_date", activity.endDate);
        intent.putExtra("pattern_size", activity.patternSize);
        intent.putExtra("pattern_code", activity.patternCode);
        intent.putExtra("done_number", activity.itemCount);
        intent.putExtra("task_value_type", activity.valueType);
        // The unit extra is sent only for value type 2; for other types the editor gets no
        // task_value_unit key.
        if (activity.valueType == 2) {
            intent.putExtra("task_value_unit", activity.valueUnit);
        }
        intent.putExtra("task_value", taskValue);
        activity.startActivity(intent);
    }
}

package app.habits.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.model.Reminder;
import daily.habits.tracker.R;
import daily.habits.tracker.ValueListActivity;

/**
 * Task row of the result list. A click opens ValueListActivity for the bound reminder.
 */
public final class ValueHolder extends ViewHolder implements View.OnClickListener {

    public final TaskResultAdapter adapter;

    public final View colorView;

    public final TextView nameView;

    public Reminder reminder;

    public ValueHolder(TaskResultAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(this);
        this.colorView = view.findViewById(R.id.view_area_color);
        this.nameView = view.findViewById(R.id.text_view_task_name);
        this.nameView.setTypeface(adapter.typeface);
    }

    @Override
    public void onClick(View v) {
        // This relies on reminder having been set by TaskResultAdapter's binding. It also sends the
        // adapter's colour, and passes fewer extras than TaskHolder does.
        Intent intent = new Intent(adapter.context, ValueListActivity.class);
        intent.putExtra("id", reminder.priority);
        intent.putExtra("name", reminder.title);
        intent.putExtra("flag", reminder.enabled);
        intent.putExtra("color", adapter.color);
        intent.putExtra("description", reminder.description);
        intent.putExtra("start_date", reminder.startDateText);
        intent.putExtra("end_date", reminder.endDateText);
        intent.putExtra("pattern_size", reminder.repeatInterval);
        intent.putExtra("pattern_code", reminder.repeatRule);
        intent.putExtra("task_value_type", reminder.repeatType);
        intent.putExtra("task_value_unit", reminder.repeatExtra);
        adapter.context.startActivity(intent);
    }
}

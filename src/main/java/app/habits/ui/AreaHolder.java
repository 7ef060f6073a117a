/*
 * Holds the views of one area row for MultiViewAdapter: a name label drawn in the adapter's
 * typeface, a color swatch, and a nested RecyclerView that lists the area's tasks.
 */
package app.habits.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import daily.habits.tracker.R;

public final class AreaHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final View colorView;
    public final RecyclerView taskList;

    /**
     * Constructor.
     */
    public AreaHolder(MultiViewAdapter adapter, View view) {
        super(view);
        this.nameView = view.findViewById(R.id.text_view_area_name);
        nameView.setTypeface(adapter.typeface);
        this.colorView = view.findViewById(R.id.view_area_color);
        this.taskList = view.findViewById(R.id.task_list_view);
        // Keeps the inner task list from taking part in nested scrolling with its enclosing
        // scrolling parent.
        taskList.setNestedScrollingEnabled(false);
    }
}

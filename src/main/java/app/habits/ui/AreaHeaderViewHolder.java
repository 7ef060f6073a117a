/*
 * Holds the views of an area header row for MultiViewAdapter: the name in the adapter's typeface,
 * a color strip, and a nested task list.
 */
package app.habits.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import daily.habits.tracker.R;

public final class AreaHeaderViewHolder extends ViewHolder {
    public final TextView nameView;
    public final View colorView;
    public final RecyclerView taskList;

    public AreaHeaderViewHolder(final MultiViewAdapter adapter, final View view) {
        super(view);
        nameView = (TextView) view.findViewById(R.id.text_view_area_name);
        nameView.setTypeface(adapter.typeface);
        colorView = view.findViewById(R.id.view_area_color);
        taskList = (RecyclerView) view.findViewById(R.id.task_list_view);
        // Nested scrolling is off so the inner list does not scroll on its own inside the outer
        // list.
        taskList.setNestedScrollingEnabled(false);
    }
}

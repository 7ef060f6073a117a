/*
 * Copies the label of a tapped dropdown entry into the field it belongs to and stores the entry's
 * index as the adapter's selectedPosition. Mode 0 serves the filter screen's sort field and other
 * modes serve the task editing screen's goal condition field.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import app.model.Tag;
import daily.habits.tracker.FilterActivity;
import daily.habits.tracker.TaskUpdateActivity;

public final class FilterItemClickListener implements AdapterView.OnItemClickListener {
    public final SubscriptionBaseActivity owner;
    public final int mode;

    public FilterItemClickListener(SubscriptionBaseActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int pos, long id) {
        switch (mode) {
            case 0 -> {
                FilterActivity activity = (FilterActivity) owner;
                // pos indexes sortOptions directly, so that list must be in the same order as the
                // adapter's rows, and its entries must be Tag.
                activity.sortField.setText(((Tag) activity.sortOptions.get(pos)).label);
                activity.sortAdapter.selectedPosition = pos;
            }
            default -> {
                TaskUpdateActivity activity = (TaskUpdateActivity) owner;
                activity.goalConditionView.setText(activity.goalConditions.get(pos).label);
                activity.goalConditionAdapter.selectedPosition = pos;
            }
        }
    }
}

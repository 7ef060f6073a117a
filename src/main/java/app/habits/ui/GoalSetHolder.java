/*
 * Holds one goal set row for MultiViewAdapter: a name label in the adapter's typeface and a nested
 * RecyclerView that lists the set's goals.
 */
package app.habits.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import daily.habits.tracker.R;

public final class GoalSetHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final RecyclerView goalList;

    /**
     * Constructor.
     */
    public GoalSetHolder(MultiViewAdapter adapter, View view) {
        super(view);
        this.nameView = view.findViewById(R.id.text_view_goal_set_name);
        nameView.setTypeface(adapter.typeface);
        this.goalList = view.findViewById(R.id.goal_list_view);
        // Keeps the inner goal list out of nested scrolling with its scrolling parent.
        goalList.setNestedScrollingEnabled(false);
    }
}

/*
 * Holds the views of one area row and, when the row is tapped, opens AreaUpdateActivity for that
 * area. MultiViewAdapter builds it for view type 1 and writes id, name, color and taskList on each
 * bind. onClick puts those fields into the intent extras, plus maxRating and size from the
 * activity held by the static MultiViewAdapter.clickHandler.
 */
package app.habits.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.handlers.MenuItemClickHandler;

import daily.habits.tracker.AreaListActivity;
import daily.habits.tracker.AreaUpdateActivity;
import daily.habits.tracker.R;

import java.util.ArrayList;

public final class AreaListViewHolder extends ViewHolder implements View.OnClickListener {

    public final TextView nameView;
    public final View colorView;
    public final RecyclerView taskListView;
    /**
     * These are set again on every bind, so after recycling they describe the row now shown, not
     * the row the holder was first created for.
     */
    public int id;
    public String name;
    public int color;
    public ArrayList taskList;

    public AreaListViewHolder(MultiViewAdapter adapter, View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);

        nameView = itemView.findViewById(R.id.text_view_area_name);
        nameView.setTypeface(adapter.typeface);
        colorView = itemView.findViewById(R.id.view_area_color);
        taskListView = itemView.findViewById(R.id.task_list_view);
        taskListView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View view) {
        MenuItemClickHandler clickHandler = MultiViewAdapter.clickHandler;
        // clickHandler must already be set and its target must be an AreaListActivity, or this
        // line throws.
        AreaListActivity areaListActivity = (AreaListActivity) clickHandler.target;
        Intent intent = new Intent(areaListActivity.getApplicationContext(), AreaUpdateActivity.class);
        intent.putExtra("new_object", false);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("color", color);
        intent.putExtra("list", taskList);
        intent.putExtra("rating", areaListActivity.maxRating);
        intent.putExtra("size", areaListActivity.size);
        areaListActivity.startActivity(intent);
    }
}

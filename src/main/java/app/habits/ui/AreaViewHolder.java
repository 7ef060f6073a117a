/*
 * Holds one area row for AreaTaskAdapter in mode 0: the views found once here, and the area id,
 * name, color and task list that each bind overwrites.
 */
package app.habits.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import daily.habits.tracker.R;

import java.util.ArrayList;

public final class AreaViewHolder extends ViewHolder {
    public final RelativeLayout layout;
    public final View colorView;
    public final TextView nameView, progressView;
    public int areaId, areaColor;
    public ArrayList tasks;
    public final RecyclerView taskList;
    public String areaName;
    /**
     * Starts true with the nested task list visible, matching the state the constructor sets up.
     */
    public boolean expanded;

    public AreaViewHolder(final AreaTaskAdapter adapter, final View itemView) {
        super(itemView);
        colorView = itemView.findViewById(R.id.view_area_color);
        nameView = (TextView) itemView.findViewById(R.id.text_view_area_name);
        nameView.setTypeface(adapter.font);
        progressView = (TextView) itemView.findViewById(R.id.text_view_area_progress);
        progressView.setTypeface(adapter.font);
        layout = (RelativeLayout) itemView.findViewById(R.id.layout_area);
        taskList = (RecyclerView) itemView.findViewById(R.id.task_list_view);
        // Nested scrolling is off so the task list moves with the outer list instead of scrolling
        // separately.
        taskList.setNestedScrollingEnabled(false);
        taskList.setVisibility(View.VISIBLE);
        expanded = true;
    }
}

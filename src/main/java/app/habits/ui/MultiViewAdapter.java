/*
 * Renders one outer RecyclerView list in one of four row layouts, chosen once by the constructor's
 * viewType, and gives each row its own inner vertical RecyclerView. Type 0 shows a Schedule's
 * color, name and entries through AreaTaskAdapter, type 1 through TaskAdapter, and every other
 * value except 2 through TaskResultAdapter. Type 2 shows a Category's name and goals through
 * HabitDetailAdapter. onCreateViewHolder and onBindViewHolder switch on the same field, so the
 * holder class and the item cast match.
 */
package app.habits.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.SettingsMenuDelegate;
import app.handlers.MenuItemClickHandler;
import app.model.Category;
import app.model.Schedule;

import daily.habits.tracker.R;

import java.util.ArrayList;

public final class MultiViewAdapter extends Adapter {

    public final Context context;
    public final ArrayList items;
    /**
     * Values 0, 1 and any unlisted value expect Schedule items; 2 expects Category items. A
     * mismatch fails at the cast in onBindViewHolder.
     */
    public final int viewType;
    public final Typeface typeface;

    /**
     * Static, so all instances share it. AreaListViewHolder reads it on click, so it must be set
     * before then.
     */
    public static MenuItemClickHandler clickHandler;

    public MultiViewAdapter(int viewType, Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.viewType = viewType;
        // AreaListViewHolder reads typeface from this adapter in its constructor, so the font must
        // exist before any holder is created, which this line ensures.
        this.typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.custom_font_black));
    }

    @Override
    public int getItemCount() {
        // Every branch returns items.size(), so the count does not depend on viewType.
        int itemCount = switch (viewType) {
            case 1 -> items.size();
            case 2 -> items.size();
            case 3 -> items.size();
            case 4 -> items.size();
            default -> items.size();
        };
        return itemCount;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This switches on the adapter field, not on a per-position type, so every row of one
        // adapter takes the same branch.
        switch (viewType) {
            case 0:
                AreaHolder areaLimitViewHolder = (AreaHolder) holder;
                // Type 0 looks up its item by getBindingAdapterPosition instead of the position
                // argument; during a normal bind the two are equal.
                int pos = areaLimitViewHolder.getBindingAdapterPosition();
                Schedule day = (Schedule) items.get(pos);

                ColorStateList colorList = ColorStateList.valueOf(day.color);
                areaLimitViewHolder.colorView.setBackgroundTintList(colorList);

                areaLimitViewHolder.nameView.setText(day.name);

                ArrayList entries = day.entries;

                // Each bind that has entries builds a new layout manager and inner adapter, so a
                // recycled row never shows the previous row's list. With no entries the inner list
                // is GONE and takes no space.
                if (entries.size() > 0) {

                    int color = day.color;
                    LinearLayoutManager verticalLayoutManager3 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    // Prefetching as many items as the inner list holds lets the whole nested list
                    // be laid out when this row is prefetched.
                    verticalLayoutManager3.setInitialPrefetchItemCount(entries.size());
                    AreaTaskAdapter bindingAdapter3 = new AreaTaskAdapter(color, context, entries);

                    RecyclerView taskListView3 = areaLimitViewHolder.taskList;
                    taskListView3.setLayoutManager(verticalLayoutManager3);
                    taskListView3.setAdapter(bindingAdapter3);

                    // Static assignment, so AreaTaskAdapter uses the delegate from the most
                    // recently bound row.
                    AreaTaskAdapter.calendarRef = new SettingsMenuDelegate(this);

                    taskListView3.setVisibility(View.VISIBLE);

                } else {
                    areaLimitViewHolder.taskList.setVisibility(View.GONE);
                }

                break;

            case 1:
                AreaListViewHolder listHolder = (AreaListViewHolder) holder;

                // The holder keeps id, name, color and the entries list itself so that its onClick
                // can fill the intent without going back to the adapter.
                listHolder.id = ((Schedule) items.get(position)).id;
                listHolder.name = ((Schedule) items.get(position)).name;
                listHolder.color = ((Schedule) items.get(position)).color;
                listHolder.taskList = ((Schedule) items.get(position)).entries;

                ColorStateList colorList2 = ColorStateList.valueOf(listHolder.color);
                listHolder.colorView.setBackgroundTintList(colorList2);

                listHolder.nameView.setText(listHolder.name);

                if (listHolder.taskList.size() > 0) {

                    LinearLayoutManager verticalLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    verticalLayoutManager2.setInitialPrefetchItemCount(listHolder.taskList.size());
                    // Unlike types 0 and default, TaskAdapter also receives the row id and the
                    // whole outer items list.
                    TaskAdapter bindingAdapter2 = new TaskAdapter(context, listHolder.id, listHolder.color, items, listHolder.taskList);

                    RecyclerView taskListView2 = listHolder.taskListView;
                    taskListView2.setLayoutManager(verticalLayoutManager2);
                    taskListView2.setAdapter(bindingAdapter2);

                    taskListView2.setVisibility(View.VISIBLE);

                } else {
                    listHolder.taskListView.setVisibility(View.GONE);
                }

                break;

            case 2:
                GoalSetHolder goalSetViewHolder = (GoalSetHolder) holder;

                // Every lookup at this position must return a Category, or the cast throws.
                String name = ((Category) items.get(position)).name;
                goalSetViewHolder.nameView.setText(name);

                // This branch has no empty check, so the inner list is built even when goals
                // is empty.
                LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                verticalLayoutManager.setInitialPrefetchItemCount(((Category) items.get(position)).goals.size());
                ArrayList list = ((Category) items.get(position)).goals;
                HabitDetailAdapter bindingAdapter = new HabitDetailAdapter(context, list);

                RecyclerView taskListView = goalSetViewHolder.goalList;
                taskListView.setLayoutManager(verticalLayoutManager);
                taskListView.setAdapter(bindingAdapter);

                break;

            // This branch serves viewType 3, 4 and any value other than 0, 1 and 2, matching the
            // AreaHeaderViewHolder that onCreateViewHolder creates for those values.
            default:
                AreaHeaderViewHolder resultViewHolder = (AreaHeaderViewHolder) holder;

                int color = ((Schedule) items.get(position)).color;

                ColorStateList colorList4 = ColorStateList.valueOf(color);
                resultViewHolder.colorView.setBackgroundTintList(colorList4);

                String name4 = ((Schedule) items.get(position)).name;
                resultViewHolder.nameView.setText(name4);

                if (((Schedule) items.get(position)).entries.size() > 0) {

                    LinearLayoutManager verticalLayoutManager4 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    verticalLayoutManager4.setInitialPrefetchItemCount(((Schedule) items.get(position)).entries.size());
                    TaskResultAdapter bindingAdapter4 = new TaskResultAdapter(color, context, ((Schedule) items.get(position)).entries);

                    RecyclerView taskListView4 = resultViewHolder.taskList;
                    taskListView4.setLayoutManager(verticalLayoutManager4);
                    taskListView4.setAdapter(bindingAdapter4);

                    taskListView4.setVisibility(View.VISIBLE);

                } else {

                    resultViewHolder.taskList.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not read; this.viewType alone picks the layout and holder
        // class.
        return switch (this.viewType) {
            case 0 -> new AreaHolder(this, LayoutInflater.from(context).inflate(R.layout.item_area_limit, parent, false));
            case 1 -> new AreaListViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_area_list, parent, false));
            case 2 -> new GoalSetHolder(this, LayoutInflater.from(context).inflate(R.layout.item_goal_set, parent, false));
            default ->  new AreaHeaderViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_result_list, parent, false));
        };
    }
}

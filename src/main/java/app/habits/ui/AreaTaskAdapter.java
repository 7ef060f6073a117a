/*
 * Serves two kinds of list, chosen by the constructor and fixed in viewMode. Mode 0 is built from
 * an activity, a date and a list of Schedule areas. It makes AreaViewHolder rows showing each
 * area's name and progress, plus a nested HabitDetailAdapter list of the area's Reminder tasks for
 * that date. Mode 1 is built from a color and a list of Reminder tasks, and makes
 * TaskSelectViewHolder rows whose check box shows each task's visible flag. Several fields change
 * meaning between the modes, so each constructor's assignments decide how onBindViewHolder reads
 * them.
 */
package app.habits.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.LayoutParams;

import app.common.Formats;

import daily.habits.tracker.R;

import java.time.LocalDate;
import java.util.ArrayList;

import app.handlers.HabitClickListener;
import app.model.Reminder;
import app.model.Schedule;
import androidx.core.content.ContextCompat;
import settings.handlers.AppPreferences;
import ui.SettingsMenuDelegate;

public final class AreaTaskAdapter extends Adapter {
    public static SettingsMenuDelegate calendarRef;
    public final Context context;
    public final Typeface font;
    /**
     * Holds the check box ColorStateList in mode 1 and the displayed LocalDate in mode 0;
     * onBindViewHolder and TaskSelectViewHolder cast it to the type their mode expects, so a
     * mismatch throws ClassCastException.
     */
    public final Object tint;
    public ArrayList items;
    /**
     * In mode 1 the two ints are text colors for enabled and disabled tasks; in mode 0
     * secondaryTextColor holds the preference's task type and disabledTextColor its cross-out
     * type, both compared with 1 when binding.
     */
    public final int disabledTextColor, secondaryTextColor, viewMode;

    public AreaTaskAdapter(int color, final Context context, ArrayList items) {
        this.viewMode = 1;
        this.context = context;
        this.items = items;
        secondaryTextColor = ContextCompat.getColor(context, R.color.color_text_secondary);
        disabledTextColor = ContextCompat.getColor(context, R.color.color_text_disabled);
        // Checked boxes take the given color and unchecked ones the dark background color.
        ColorStateList tintList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_checked}
                },
                new int[]{
                        color,
                        ContextCompat.getColor(context, R.color.color_background_super_dark)
                }
        );
        this.tint = tintList;
        font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.custom_font_light));
    }

    public AreaTaskAdapter(
            androidx.fragment.app.FragmentActivity context, LocalDate date, ArrayList list
    ) {
        this.viewMode = 0;
        this.context = context;
        this.tint = date;
        this.items = list;
        font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.custom_font_light));
        secondaryTextColor = AppPreferences.getInstance(context).getTaskType();
        disabledTextColor = AppPreferences.getInstance(context).getCrossOutType();
    }

    @Override
    public final int getItemCount() {
        switch (viewMode) {
            // Only mode 0 tolerates a null list; in mode 1 a null items throws
            // NullPointerException.
            case 0 -> {
                if (items == null) {
                    return 0;
                } else {
                    return items.size();
                }
            }
            default -> {
                return items.size();
            }
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        switch (viewMode) {
            case 0 -> {
                AreaViewHolder holder = (AreaViewHolder) viewHolder;
                Schedule area = (Schedule) items.get(position);
                holder.areaId = area.id;
                holder.areaName = area.name;
                int areaColor = area.color;
                holder.areaColor = areaColor;
                holder.tasks = area.entries;
                // i counts tasks that have an amount recorded and activeTaskCount counts tasks
                // whose active flag is set, while taskCount comes from the area itself.
                int i = 0;
                for (Reminder task : (ArrayList<Reminder>) holder.tasks) {
                    int isDone = task.hasAmount() ? 1 : 0;
                    i += isDone;
                }
                int taskCount = area.countActive();
                int activeTaskCount = 0;
                for (Reminder task : (ArrayList<Reminder>) holder.tasks) {
                    int isActive = (task.active ? 1 : 0);
                    activeTaskCount += isActive;
                }

                ColorStateList tint = ColorStateList.valueOf(areaColor);
                holder.colorView.setBackgroundTintList(tint);
                // The tag carries the area id, e.g. AREA_NAME_7 for area 7, and is reset on every
                // bind because holders are recycled.
                String areaNameTag = "AREA_NAME_" + holder.areaId;
                holder.nameView.setTag(areaNameTag);
                holder.nameView.setText(holder.areaName);
                // Cross-out type 1 strikes the name through unless some tasks are active and that
                // count differs from area.countActive(): with 2 active tasks and countActive() 2
                // the name is struck, with countActive() 3 it is not. -17 has every bit set except
                // 0x10.
                if (disabledTextColor == 1) {
                    int flag = activeTaskCount != 0 && taskCount != activeTaskCount
                            ? holder.nameView.getPaintFlags() & -17 // clear strike-through
                            : holder.nameView.getPaintFlags() | 0x10; // set strike-through
                    holder.nameView.setPaintFlags(flag);
                }

                RecyclerView taskList = holder.taskList;
                // A fresh layout manager and HabitDetailAdapter are set on each bind, since a
                // recycled holder may have shown another area; the prefetch count covers all of
                // this area's tasks.
                LinearLayoutManager layoutManager = new LinearLayoutManager(taskList.getContext(), LinearLayoutManager.VERTICAL, false);
                layoutManager.setInitialPrefetchItemCount(holder.tasks.size());
                taskList.setLayoutManager(layoutManager);
                LocalDate date = (LocalDate) this.tint;
                ArrayList tasks = holder.tasks;
                taskList.setAdapter(new HabitDetailAdapter(context, date, holder.areaColor, tasks, holder.getAdapterPosition()));

                // Rebuilt on every bind so the listener refers to this holder and its current
                // area.
                app.handlers.ModeClickListener onClickListener = new app.handlers.ModeClickListener(this, 7, holder);
                holder.layout.setOnClickListener(onClickListener);
                String progressTag = "AREA_PROGRESS_" + holder.areaId;
                holder.progressView.setTag(progressTag);
                TextView progressView = holder.progressView;
                // With i = 3, activeTaskCount = 5 and taskCount = 2, Formats.progressText receives 3 and 5 when
                // the task type is 1, and 3 and 3 otherwise.
                progressView.setText(Formats.progressText(context, i, secondaryTextColor == 1 ? activeTaskCount : activeTaskCount - taskCount));

                // Collapse the row when the area has nothing to show
                View rowLayout = holder.itemView;
                LayoutParams params;
                // A hidden row also gets zero-size params so it takes no space. The other branch
                // restores MATCH_PARENT by WRAP_CONTENT, so a recycled hidden row shows again.
                if (i <= 0 && activeTaskCount <= 0) {
                    rowLayout.setVisibility(View.GONE);
                    params = new LayoutParams(0, 0);
                } else {
                    rowLayout.setVisibility(View.VISIBLE);
                    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
                rowLayout.setLayoutParams(params);
            }
            default -> {
                TaskSelectViewHolder holder = (TaskSelectViewHolder) viewHolder;
                // The position is read from the holder and stored on it; the task at that position
                // supplies the title, text color and check state.
                holder.position = holder.getAdapterPosition();
                Reminder task = (Reminder) items.get(holder.position);
                holder.nameText.setText(task.title);
                int textColor = task.enabled ?
                        secondaryTextColor
                        : disabledTextColor;
                holder.nameText.setTextColor(textColor);
                ColorStateList tint = (ColorStateList) this.tint;
                holder.checkBox.setButtonTintList(tint);
                boolean isVisible = task.visible;
                // The check box only mirrors task.visible, since TaskSelectViewHolder makes it
                // non-clickable; changes go through the listener set on doneLayout.
                holder.checkBox.setChecked(isVisible);
                Context context = this.context;
                // The bounce animation is loaded anew on each bind and handed to the listener
                // together with the holder.
                Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
                alphaAnimation.setInterpolator(new BounceInterpolator());
                HabitClickListener listener = new HabitClickListener(this, holder, alphaAnimation, 2);
                holder.doneLayout.setOnClickListener(listener);
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // viewType is ignored; the mode alone picks the layout and holder type, which keeps the
        // casts in onBindViewHolder matching.
        return switch (viewMode) {
            case 0  -> new AreaViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_area_day, parent, false));
            default -> new TaskSelectViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_task_select, parent, false));
        };
    }

}

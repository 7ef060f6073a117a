/*
 * Feeds a RecyclerView either with goal rows or with one day's reminder rows, chosen by which
 * constructor runs. The goal constructor stores fixed theme colors and the condition labels. The
 * day constructor stores the date in payload, a checked/unchecked tint built from the given color,
 * and the cross-out setting. Binding turns each goal into a name plus a summary of condition,
 * value and period, or each reminder into a name, optional value text, checkbox state and row
 * visibility, with a TaskCheckListener that reads this adapter's date and cross-out setting.
 */
package app.habits.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutParams;

import app.common.Formats;

import androidx.core.content.ContextCompat;
import daily.habits.tracker.R;
import app.model.Goal;
import app.model.Reminder;
import settings.handlers.AppPreferences;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;

/**
 * Adapter with two modes fixed by the constructor. Mode 0 lists goals and mode 1 lists
 * Reminder tasks for one date. Every callback switches on the viewType field, not the argument, so
 * one instance only ever builds one holder type.
 */
public final class HabitDetailAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Raw list of Goal in mode 0 or Reminder in mode 1; binding casts each element to the type of
     * the current mode.
     */
    public final ArrayList items;
    public final Typeface typeface;
    /**
     * Holds the list of condition labels in mode 0 and the LocalDate in mode 1; DayTaskHolder and
     * TaskCheckListener cast it to LocalDate.
     */
    public final Serializable payload;
    /**
     * In mode 0 this holds the disabled text color used for disabled goals; in mode 1 it holds the
     * cross-out type preference, where the value 1 turns on strike-through.
     */
    public final int strikeFlag;
    /**
     * In mode 0 the text color of enabled goals; in mode 1 the selected value passed to the day
     * constructor.
     */
    public final int checkedColor;
    /**
     * Mode 0 uses one dark tint for the swatches of disabled goals; mode 1 uses a two-state
     * checkbox tint.
     */
    public final ColorStateList checkTint;
    /**
     * Set to 0 by the goal constructor and to 1 by the day constructor.
     */
    public final int viewType;

    /**
     * Constructor.
     */
    public HabitDetailAdapter(Context context, ArrayList<Goal> goals) {
        viewType = 0;
        this.context = context;
        this.items = goals;
        checkedColor = ContextCompat.getColor(context, R.color.color_text_secondary);
        strikeFlag = ContextCompat.getColor(context, R.color.color_text_disabled);
        checkTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_background_super_dark));
        // Each adapter loads its own Typeface from the asset named by custom_font_light; holders
        // read it once when they are created.
        typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.custom_font_light));
        // Labels follow the same order as the condition operator codes 0 to 4 in
        // onBindViewHolder.
        ArrayList<String> opStrings = new ArrayList<>();
        opStrings.add(context.getString(R.string.task_goal_condition_equal));
        opStrings.add(context.getString(R.string.task_goal_condition_greater));
        opStrings.add(context.getString(R.string.task_goal_condition_not_less));
        opStrings.add(context.getString(R.string.task_goal_condition_less));
        opStrings.add(context.getString(R.string.task_goal_condition_not_greater));
        this.payload = opStrings;
    }

    /**
     * Constructor.
     */
    public HabitDetailAdapter(Context context,
                              LocalDate date,
                              int code,
                              ArrayList<Reminder> reminders,
                              int selected) {
        viewType = 1;
        this.context = context;
        // The checked state takes the given color code and the unchecked state the dark
        // background; Android uses the first state set that matches the view's state.
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked},
        };
        final int[] colors = new int[]{
                code,
                ContextCompat.getColor(context, R.color.color_background_super_dark),
        };
        this.checkTint = new ColorStateList(states, colors);
        // Stored as the Serializable payload; the holder and the check listener read it back as
        // the date of every event they post.
        this.payload = date;
        this.items = reminders;
        this.checkedColor = selected;
        this.typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.custom_font_light));
        // Read once at construction, so a changed preference shows only in adapters created
        // afterwards.
        this.strikeFlag = AppPreferences.getInstance(context).getCrossOutType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Mode 0 inflates item_goal_habit into a GoalViewHolder and mode 1 inflates item_task_day
        // into a DayTaskHolder, with attachToRoot false because RecyclerView attaches rows itself.
        switch (this.viewType) {
            case 0 :
                LayoutInflater goalInflater = LayoutInflater.from(context);
                View goalView = goalInflater.inflate(R.layout.item_goal_habit, parent, false);
                return new GoalViewHolder(this, goalView);
            case 1:
            default :
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.item_task_day, parent, false);
                return new DayTaskHolder(this, view);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder,
                                       int position) {
        switch (this.viewType) {
            case 0 :
                GoalViewHolder goalHolder = (GoalViewHolder) holder;
                // The goal is read through the holder's getBindingAdapterPosition() rather than the position argument.
                int goalPosition = goalHolder.getBindingAdapterPosition();
                // Update the task goal view.
                goalHolder.goal = (Goal) items.get(goalPosition);
                // Translate the operator.
                String condition = "";
                // An unknown condition code leaves the label empty; codes 0 to 4 follow the order
                // of the label list built in the goal constructor.
                switch (goalHolder.goal.condition) {
                    case 0:
                        condition = context.getString(R.string.task_goal_condition_equal);
                        break;
                    case 1:
                        condition = context.getString(R.string.task_goal_condition_greater);
                        break;
                    case 2:
                        condition = context.getString(R.string.task_goal_condition_not_less);
                        break;
                    case 3:
                        condition = context.getString(R.string.task_goal_condition_less);
                        break;
                    case 4:
                        condition = context.getString(R.string.task_goal_condition_not_greater);
                        break;
                }
                // Get the value.
                String value = "";
                String unit = "";
                // Value type 0 shows the floored value plus the boolean unit label; 3.7 shows as 3.
                // Type 1 floors it through Formats.formatTime. Type 2 keeps the decimal, with the value unit
                // when present. Other types leave both strings empty.
                switch (goalHolder.goal.valueType) {
                    case 0:
                        value = String.valueOf((int) (Math.floor(goalHolder.goal.goalValue)));
                        unit = context.getString(R.string.spec_double_space)
                                + context.getString(R.string.task_value_unit_boolean_format);
                        break;
                    case 1:
                        value = Formats.formatTime(
                                (int) Math.floor(goalHolder.goal.goalValue));
                        break;
                    case 2:
                        value = Formats.formatDecimal(
                                goalHolder.goal.goalValue);
                        // Add description.
                        if (!TextUtils.isEmpty(goalHolder.goal.valueUnit)) {
                            unit = context.getString(R.string.spec_double_space)
                                    + goalHolder.goal.valueUnit;
                        }
                        break;
                }
                // Time unit.
                switch (goalHolder.goal.period) {
                    // Each period code appends the spec_double_slash separator and its unit label
                    // to whatever unit text the value step left; an unknown code appends the
                    // separator alone. For example value type 2 with unit km and period 1 gives
                    // the spec_double_space string, km, the spec_double_slash string and the week
                    // label, in that order.
                    case 0:
                        unit = unit +
                                context.getString(R.string.spec_double_slash) +
                                context.getString(R.string.task_goal_day_unit);
                        break;
                    case 1:
                        unit = unit +
                                context.getString(R.string.spec_double_slash) +
                                context.getString(R.string.task_goal_week_unit);
                        break;
                    case 2:
                        unit = unit +
                                context.getString(R.string.spec_double_slash) +
                                context.getString(R.string.task_goal_month_unit);
                        break;
                    case 3:
                        unit = unit +
                                context.getString(R.string.spec_double_slash) +
                                context.getString(R.string.task_goal_year_unit);
                        break;
                    case 4:
                        unit = unit +
                                context.getString(R.string.spec_double_slash) +
                                context.getString(R.string.task_goal_general_unit);
                        break;
                    case 5:
                        unit = unit +
                                context.getString(R.string.spec_double_slash) +
                                context.getString(R.string.task_goal_once_unit);
                        break;
                    default:
                        unit = unit +
                                context.getString(R.string.spec_double_slash);
                        break;
                }
                // Formats.goalSummary combines condition, value and unit into the text set under
                // the goal name.
                String goal = Formats.goalSummary(context,
                        condition,
                        value,
                        unit);
                String startText = goalHolder.goal.title;
                goalHolder.nameView.setText(startText);
                goalHolder.valueView.setText(goal);

                // Disabled goals keep the adapter tint. Enabled goals take their own color.
                ColorStateList colorListTint = checkTint;
                // Both branches set the text colors, because recycled holders keep the colors of
                // the goal they showed before.
                if (goalHolder.goal.enabled) {
                    goalHolder.nameView.setTextColor(checkedColor);
                    goalHolder.valueView.setTextColor(checkedColor);
                    colorListTint = ColorStateList.valueOf(goalHolder.goal.color);
                } else {
                    goalHolder.nameView.setTextColor(strikeFlag);
                    goalHolder.valueView.setTextColor(strikeFlag);
                }
                goalHolder.colorView.setBackgroundTintList(colorListTint);
                break;
            case 1:
            default :
                DayTaskHolder taskHolder = (DayTaskHolder) holder;
                // Uses the position argument directly, unlike the goal branch.
                taskHolder.reminder = (Reminder) items.get(position);
                boolean isOn = taskHolder.reminder.active;
                // hasAmount drives the checkbox state and the strike-through, and together with
                // active decides whether the row is shown.
                boolean isNumber = taskHolder.reminder.hasAmount();

                // A fresh Animation is loaded for each bind and handed to the row's check
                // listener, which plays it on the checkbox.
                final Animation taskAnimation = AnimationUtils.loadAnimation(
                        context,
                        R.anim.bounce);
                taskAnimation.setInterpolator(new BounceInterpolator());

                // Set the reminder name.
                String reminderText = taskHolder.reminder.title;
                taskHolder.nameView.setText(reminderText);

                // Set the cross out style.
                if (strikeFlag == 1) {
                    int flags = taskHolder.nameView.getPaintFlags();
                    if (isNumber) {
                        flags = flags | Paint.STRIKE_THRU_TEXT_FLAG;
                        taskHolder.nameView.setPaintFlags(flags);
                    } else {
                        flags = flags & (~Paint.STRIKE_THRU_TEXT_FLAG);
                        taskHolder.nameView.setPaintFlags(flags);
                    }
                }

                // The tag joins a fixed prefix with the reminder's priority, e.g. priority 3 gives
                // "TASK_VALUE_3"; reminders with the same priority get the same tag.
                String targetTAG = "TASK_VALUE_" + taskHolder.reminder.priority;
                taskHolder.valueView.setTag(targetTAG);
                // Value text shows only when repeatType is nonzero and the reminder has an amount.
                // Type 1 floors the amount through Formats.formatTimeCell. Every other type keeps the decimal,
                // followed by a space and repeatExtra when that is set.
                if (taskHolder.reminder.repeatType != 0 && isNumber) {
                    String repeatExtra;
                    switch (taskHolder.reminder.repeatType) {
                        case 1:
                            // For example an amount of 90.8 is floored to 90 before
                            // Formats.formatTimeCell formats it.
                            repeatExtra = Formats.formatTimeCell(
                                    (int) Math.floor(taskHolder.reminder.amount)
                            );
                            break;
                        case 2:
                        default:
                            // With amount 2.5 and repeatExtra "km" the text is formatDecimal(2.5),
                            // the spec_space string, then km.
                            repeatExtra = Formats.formatDecimal(
                                    taskHolder.reminder.amount);
                            if (!TextUtils.isEmpty(taskHolder.reminder.repeatExtra)) {
                                repeatExtra = repeatExtra +
                                        context.getString(R.string.spec_space)
                                        + taskHolder.reminder.repeatExtra;
                            }
                            break;
                    }
                    taskHolder.valueView.setText(repeatExtra);
                    taskHolder.valueView.setVisibility(View.VISIBLE);
                } else {
                    // Hiding here matters because a recycled row may still show the previous
                    // reminder's value.
                    taskHolder.valueView.setVisibility(View.GONE);
                }

                targetTAG = "TASK_CHECK_" + taskHolder.reminder.priority;
                taskHolder.checkBox.setTag(targetTAG);
                // This runs before the new listener is attached below, so the listener from this
                // row's previous bind is the one notified of this change.
                taskHolder.checkBox.setChecked(isNumber);
                taskHolder.checkBox.setButtonTintList(checkTint);

                // A new listener replaces the previous one on every bind, carrying this adapter
                // for the date and cross-out setting, the holder, and this bind's animation.
                taskHolder.checkBox.setOnCheckedChangeListener(new TaskCheckListener(this, taskHolder, taskAnimation));

                // Hide the row when the task is neither done nor active.
                if (isNumber || isOn) {
                    LayoutParams params =
                            new LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT);
                    taskHolder.itemView.setLayoutParams(params);
                    taskHolder.itemView.setVisibility(View.VISIBLE);
                } else {
                    // Set view params.
                    LayoutParams params =
                            new LayoutParams(0,0);
                    taskHolder.itemView.setLayoutParams(params);
                    taskHolder.itemView.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getItemCount() {
        // Both modes return the size of the list given to the constructor.
        switch (viewType) {
            case 0:
                return items.size();
            case 1:
            default :
                return items.size();
        }
    }
}

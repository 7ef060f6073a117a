/*
 * Shows a list of DatedAmount periods for one task, each row tinted by whether its amount meets a
 * goal and labelled by a date style and a value style fixed at construction. The constructor turns
 * the primary color into the active tint and loads one shared font. onCreateViewHolder inflates
 * item_achievement into an AchievementViewHolder, which applies that font once, and
 * onBindViewHolder fills the row for each position. Binding also stores the period's start and end
 * on the holder for its click handler, and the static activityRef has to be set before any row is
 * tapped.
 */
package app.habits.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.common.Formats;
import app.common.StringHelpers;

import daily.habits.tracker.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;

import app.handlers.AchievementResultCallback;
import app.model.DatedAmount;
import androidx.core.content.ContextCompat;

public final class AchievementAdapter extends Adapter {
    /**
     * Static and shared by every instance; AchievementViewHolder.onClick reaches the current
     * AchievementListActivity through it, so it must point at that activity's callback before a
     * row is tapped.
     */
    public static AchievementResultCallback activityRef;
    public final Context context;
    public final String title, valueUnit;
    public final ColorStateList activeTint, inactiveTint;
    public final double goal;
    /**
     * goalComparison selects the test against goal: 0 equal, 1 greater, 2 greater or equal, 3
     * less, 4 less or equal; any other value leaves every row with the inactive tint.
     */
    public final int dateStyle, valueStyle, goalComparison;
    /**
     * Held by reference, not copied; every element must be a DatedAmount, since onBindViewHolder
     * casts each one.
     */
    public final ArrayList items;
    public final Typeface font;

    public AchievementAdapter(
            Context context, String title, int primaryColor, int valueStyle, String valueUnit,
            int dateStyle, int goalComparison, double goal, ArrayList items
    ) {
        this.context = context;
        this.title = title;
        this.valueStyle = valueStyle;
        this.valueUnit = valueUnit;
        this.dateStyle = dateStyle;
        this.goalComparison = goalComparison;
        this.goal = goal;
        this.items = items;
        activeTint = ColorStateList.valueOf(primaryColor);
        inactiveTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_background_super_dark));
        // Loaded once here and reused by every view holder, so the font asset is not read again
        // for each row.
        font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.custom_font_light));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        AchievementViewHolder holder = (AchievementViewHolder) viewHolder;
        DatedAmount value = (DatedAmount) items.get(position);
        // These yyyy-MM-dd strings become the from_date and to_date extras when the row is
        // clicked, so the list that opens covers the same period.
        holder.startDate = value.startDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        holder.endDate = value.endDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        // Worked case for the test below: with goal 10 and an amount of exactly 10, comparisons 0,
        // 2 and 4 give the active tint and 1 and 3 give the inactive one.
        double goal = this.goal;

        // Highlight the row when the amount meets the goal under the chosen comparison
        ColorStateList tint = (
               goalComparison == 0 && value.amount == goal
            || goalComparison == 1 && value.amount > goal
            || goalComparison == 2 && value.amount >= goal
            || goalComparison == 3 && value.amount < goal
            || goalComparison == 4 && value.amount <= goal
        ) ? activeTint : inactiveTint;
        holder.colorView.setBackgroundTintList(tint);
        holder.nameView.setText(title);

        Context context = this.context;
        TextView dateView = holder.dateView;
        // Styles 0 and 5 show one day with its weekday, 1 and 4 show a start–end range, 2 shows
        // Formats.monthName of the start plus the year, and 3 shows the year alone. Any other style leaves
        // whatever text the recycled row already had.
        switch (dateStyle) {
            case 0:
                // Styles 0 and 5 run the same code, but the weekday text is seen only for style 0,
                // because the view holder removes weekView from the layout for every other style.
                dateView.setText(value.startDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)));
                String weekDay = value.startDate.format(DateTimeFormatter.ofPattern("EEEE"));
                holder.weekView.setText(weekDay);
                break;
            case 1:
            case 4:
                dateView.setText(new StringBuilder()
                    .append(value.startDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)))
                    .append(context.getString(R.string.spec_double_slash))
                    .append(value.endDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)))
                    .toString()
                );
                break;
            case 2:
                dateView.setText(new StringBuilder()
                    .append(Formats.monthName(value.startDate))
                    .append(context.getString(R.string.spec_double_space))
                    .append(value.startDate.format(DateTimeFormatter.ofPattern("yyyy")))
                    .toString()
                );
                break;
            case 3:
                dateView.setText(value.startDate.format(DateTimeFormatter.ofPattern("yyyy")));
                break;
            case 5:
                LocalDate date = value.startDate;
                dateView.setText(date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)));
                String dow = date.format(DateTimeFormatter.ofPattern("EEEE"));
                holder.weekView.setText(dow);
                break;
        }

        String part1, part2 = "";
        switch (valueStyle) {
            case 0:
                // Style 0 drops the fraction, so 3.7 shows as 3 followed by the boolean value
                // format string; amounts beyond the int range are clamped to its limits by the
                // cast.
                part1 = String.valueOf((int) Math.floor(value.amount));
                part2 = context.getString(R.string.spec_double_space)
                        + context.getString(R.string.task_value_unit_boolean_format);
                break;
            case 1:
                part1 = Formats.formatTime((int) Math.floor(value.amount));
                break;
            case 2:
                part1 = Formats.formatDecimal(value.amount);
                String unit = valueUnit;
                // The unit suffix is added only when valueUnit is non-null and non-empty; with
                // unit km and amount 2.5 the text is formatDecimal(2.5), the spec_double_space
                // separator, then km.
                if (!TextUtils.isEmpty(unit)) {
                    part2 = context.getString(R.string.spec_double_space) + unit;
                }
                break;
            default:
                part1 = "";
        }

        String result = StringHelpers.concatenate(part1, part2);
        holder.valueView.setText(result);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        return new AchievementViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_achievement, parent, false));
    }
}

/*
 * Lists reminders as detailed rows with a color bar, schedule icon, name and schedule text. Each
 * bind reads the row's reminder, parses its start and optional end date, splits its day rule and
 * passes them with the interval and the week start to Formats.scheduleText, then colors the row by
 * its enabled flag. Row clicks go through DetailTaskHolder, which reads the static resultCallback,
 * so that field must be set before rows are tapped.
 */
package app.habits.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.Formats;

import androidx.core.content.ContextCompat;
import daily.habits.tracker.R;
import app.handlers.AreaUpdateResultCallback;
import app.model.Reminder;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class TaskDetailAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList tasks;
    public final Typeface typeface;
    public final int primaryColor;
    public final int secondaryColor;
    public final LocalDate weekStart;
    public final int disabledColor;
    public final ColorStateList textTint;
    public final ColorStateList disabledTint;
    /**
     * Bar tint for enabled reminders, built from the constructor's color code; it is not final, so
     * a new value shows at the next bind.
     */
    public ColorStateList checkedTint;
    public final ColorStateList backgroundTint;
    public final ArrayList<Integer> pendingList;
    /**
     * Static and shared by every instance; the last assignment applies to all lists.
     */
    public static AreaUpdateResultCallback resultCallback;
    public static AreaUpdateResultCallback secondaryCallback;
    public boolean flagEnabled;

    /**
     * Constructor.
     */
    public TaskDetailAdapter(int code, Context context, ArrayList<Reminder> tasks) {
        this.context = context;
        this.tasks = tasks;
        // primaryColor and secondaryColor come from the same color resource, so enabled names and
        // schedules share one color.
        this.primaryColor = ContextCompat.getColor(context, R.color.color_text_secondary);
        this.secondaryColor = ContextCompat.getColor(context, R.color.color_text_secondary);
        this.disabledColor = ContextCompat.getColor(context, R.color.color_text_disabled);
        this.checkedTint = ColorStateList.valueOf(code);
        this.backgroundTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_background_super_dark));
        this.textTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_text_secondary));
        this.disabledTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_background_super_dark));
        ColorStateList supportTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_text_support));
        ColorStateList lightTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_control_highlight_light));
        this.pendingList = new ArrayList<>();
        flagEnabled = false;

        // Start of the current week for the locale.
        ZonedDateTime zdt = ZonedDateTime.now();
        LocalDate today = zdt.toLocalDate();
        Locale safeLocale = Formats.locale(context);
        // Taken once from the system clock and adjusted to the locale's first day of the week, so
        // it stays fixed if the adapter outlives the day.
        weekStart = today.with(WeekFields.of(safeLocale).getFirstDayOfWeek());
        String fontName = context.getResources().getString(R.string.custom_font_light);
        this.typeface = Typeface.createFromAsset(context.getAssets(), fontName);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every row uses the same layout, so the viewType argument is not needed.
        View view = inflater.inflate(R.layout.item_task_detailled, parent, false);
        return new DetailTaskHolder(this, view);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder,
                                       int position) {
        // Update the views.
        DetailTaskHolder taskHolder = (DetailTaskHolder) holder;
        // The position comes from getBindingAdapterPosition() and is stored for the click intent.
        taskHolder.position = taskHolder.getBindingAdapterPosition();
        // Reads the reminder at the stored position, so the holder's task and position match for
        // the click handler.
        taskHolder.task = (Reminder) tasks.get(taskHolder.position);

        taskHolder.nameView.setText(taskHolder.task.title);
        // Set the pattern with the selected days.
        LocalDate startDate = LocalDate.parse(
                taskHolder.task.startDateText,
                DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        // The start date must be in yyyy-MM-dd form or LocalDate.parse throws; an empty or null
        // end date is passed on as null.
        LocalDate endDate = null;
        if (!TextUtils.isEmpty(taskHolder.task.endDateText)) {
            endDate = LocalDate.parse(
                    taskHolder.task.endDateText,
                    DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        }
        // Splits the rule on semicolons, e.g. "1;3;5" gives three entries and an empty rule gives
        // one empty entry; the ArrayList copy makes the list resizable, which Arrays.asList alone
        // is not.
        ArrayList<String> weekDays = new ArrayList<>(
                Arrays.asList(taskHolder.task.repeatRule.split("\\;")));

        String schedule = Formats.scheduleText(context,
                startDate,
                endDate,
                taskHolder.task.repeatInterval,
                weekDays,
                weekStart);
        taskHolder.descriptionView.setText(schedule);

        // Both branches set every color so recycled rows do not keep the previous reminder's look;
        // the schedule icon takes textTint when enabled and disabledTint otherwise.
        ColorStateList depsList = disabledTint;
        if (taskHolder.task.enabled) {
            taskHolder.nameView.setTextColor(primaryColor);
            taskHolder.descriptionView.setTextColor(secondaryColor);
            taskHolder.colorView.setBackgroundTintList(checkedTint);
            depsList = textTint;
        } else {
            taskHolder.nameView.setTextColor(disabledColor);
            taskHolder.descriptionView.setTextColor(disabledColor);
            taskHolder.colorView.setBackgroundTintList(backgroundTint);
        }
        taskHolder.scheduleView.setBackgroundTintList(depsList);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getItemCount() {
        return tasks.size();
    }
}

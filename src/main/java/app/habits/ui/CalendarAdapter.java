/*
 * Binds a list of Record days to calendar_day cells in a RecyclerView, one cell per day. The
 * constructor fixes the selected and today positions, reads the calendar type from preferences and
 * loads both fonts. onBindViewHolder then sets each cell's text, check state, font, background and
 * progress indicator from its Record. A tap on a day posts a CalendarMoveEvent on the default
 * EventBus carrying the adapter's startPage and the day's position; the event's subscribers decide
 * what happens next.
 */
package app.habits.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.model.Record;
import events.CalendarMoveEvent;
import settings.handlers.AppPreferences;

import daily.habits.tracker.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

public final class CalendarAdapter extends Adapter {

    public final Context context;
    public final ArrayList days;
    public final Typeface boldFont;
    public final Typeface regularFont;
    public final int selectedPosition;
    public final int todayPosition;
    public final int calendarType;
    public final int startPage;
    public final int activeBackground;
    public final int passiveBackground;

    public CalendarAdapter(Context context, int startPage, ArrayList days, int currentDayPosition, int todayPosition) {
        this.context = context;
        this.startPage = startPage;
        this.days = days;
        this.selectedPosition = currentDayPosition;
        this.todayPosition = todayPosition;
        AppPreferences.getInstance(context).isUnlimited();
        // When the preference is unset this defaults to 1, the mode in which every day is drawn.
        this.calendarType = AppPreferences.getInstance(context).prefs.getInt("PREF_CALENDAR_TYPE", 1);
        this.regularFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), context.getString(R.string.custom_font_light));
        this.boldFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), context.getString(R.string.custom_font_black));
        this.activeBackground = R.drawable.radio_background_date;
        this.passiveBackground = R.drawable.radio_background_date_passive;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RadioButton.OnClickListener dateClickListener;

        CalendarDayViewHolder dayViewHolder = (CalendarDayViewHolder) holder;

        // Each element of days must be a Record; its date, paid and count fields drive the whole
        // cell.
        Record item = (Record) days.get(position);
        LocalDate currentDate = item.date;

        // With calendarType 1 every day is drawn. With any other type, days whose paid flag is
        // false are made invisible but keep their place in the grid. A cell bound again for
        // another day takes that day's own state.
        if (calendarType != 1 && !item.paid) {
            dayViewHolder.dayLayout.setVisibility(View.INVISIBLE);

        } else {
            dayViewHolder.dayLayout.setVisibility(View.VISIBLE);

            // Pattern d gives the day of month with no leading zero, so the 5th shows as 5 and the
            // 25th as 25.
            String date = currentDate.format(DateTimeFormatter.ofPattern("d"));
            dayViewHolder.dayRadio.setText(date);

            // The checked state is set on every bind, so a recycled button that was checked for an
            // earlier day is cleared here.
            dayViewHolder.dayRadio.setChecked(position == selectedPosition);
            dayViewHolder.dayRadio.setTypeface(position == todayPosition ? boldFont : regularFont);

            int colorBackground;

            // For calendarType other than 1, this branch is reached only for paid days, so the
            // passive background can appear only in type 1. There, unpaid days stay visible but
            // are drawn with radio_background_date_passive.
            if (item.paid) {
                colorBackground = activeBackground;
            } else {
                colorBackground = passiveBackground;
            }
            dayViewHolder.dayRadio.setBackgroundResource(colorBackground);

            FrameLayout progressIndicator = dayViewHolder.taskFrame;

            // count 1 shows calendar_task_need and 2 shows calendar_task_done; -1, 0 and any other
            // value hide the indicator. INVISIBLE keeps the frame's space, so cells keep the same
            // size.
            switch (item.count) {
                case -1:
                    progressIndicator.setVisibility(View.INVISIBLE);
                    break;

                case 1:
                    progressIndicator.setVisibility(View.VISIBLE);
                    progressIndicator.setBackgroundResource(R.drawable.calendar_task_need);
                    break;

                case 2:
                    progressIndicator.setVisibility(View.VISIBLE);
                    progressIndicator.setBackgroundResource(R.drawable.calendar_task_done);
                    break;

                default:
                    progressIndicator.setVisibility(View.INVISIBLE);
                    break;
            }

            // Captures the position at bind time and posts it with the calendar mode (startPage)
            // as a CalendarMoveEvent.
            dateClickListener = view -> {

                org.greenrobot.eventbus.EventBus.getDefault().post(new CalendarMoveEvent(startPage, position));
            };

            dayViewHolder.dayRadio.setOnClickListener(dateClickListener);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // The holder reads regularFont from this adapter, which the constructor has already
        // loaded.
        return new CalendarDayViewHolder(this, LayoutInflater.from(context).inflate(R.layout.calendar_day, parent, false));
    }
}

/*
 * Caches the three views of one calendar_day cell for CalendarAdapter, which fills them on bind.
 * The day button starts in the adapter's regular font, and binding switches it to bold for today.
 */
package app.habits.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import daily.habits.tracker.R;

public final class CalendarDayViewHolder extends ViewHolder {

    public final RelativeLayout dayLayout;
    public final RadioButton dayRadio;
    public final FrameLayout taskFrame;

    public CalendarDayViewHolder(CalendarAdapter adapter, View itemView) {
        super(itemView);
        dayLayout = itemView.findViewById(R.id.layout_calendar_day);
        taskFrame = itemView.findViewById(R.id.layout_task);
        dayRadio = itemView.findViewById(R.id.radio_day_item);
        dayRadio.setTypeface(adapter.regularFont);
    }
}

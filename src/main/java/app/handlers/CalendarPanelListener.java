/*
 * Keeps the calendar header in step with the sliding panel. While the panel is dragged, all three
 * pagers are frozen. When it opens, the month pager is shown and moved to the month of
 * selectedDate. When it closes, the week strip returns and the week and day pagers are unlocked.
 * The activity's isSelectionPending flag is set on every expansion and cleared on every collapse,
 * so the month sync runs on an expansion only while that flag is clear. An anchored panel is never
 * kept; it is sent straight to collapsed.
 */
package app.handlers;

import android.view.View;

import app.common.Formats;

import daily.habits.tracker.MainActivity;
import app.ui.habit.CalendarFragment;
import app.ui.habit.DayFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public final class CalendarPanelListener implements SlidingUpPanelLayout.PanelSlideListener {
    public final MainActivity activity;

    public CalendarPanelListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onPanelSlide(View panel, float slideOffset) {
        // only the state changes below move the pagers
    }
    @Override
    public final void onPanelStateChanged(View panel, PanelState previousState, final PanelState newState) {
        MainActivity t = activity;
        // Both setPagingEnabled and setEnabled are switched off so no pager reacts to swipes
        // mid-drag; the EXPANDED and COLLAPSED branches each turn back on a different subset of
        // these.
        if(newState == PanelState.DRAGGING) {
            t.monthPager.setPagingEnabled(false);
            t.weekPager.setPagingEnabled(false);
            t.dayPager.setPagingEnabled(false);
            t.monthPager.setEnabled(false);
            t.weekPager.setEnabled(false);
            t.dayPager.setEnabled(false);
        } else if(newState == PanelState.EXPANDED) {
            if(!t.isSelectionPending) {
                t.monthAdapter.currentDate = t.selectedDate;

                int currentItem = t.monthPager.getCurrentItem();
                // pager positions are counted from the middle of the adapter range
                int itemPosition = Formats.monthPageOffset(t.baseDate, t.selectedDate) + 50000;

                if(itemPosition != currentItem) {
                    t.monthPager.setCurrentItem(itemPosition, false);
                }

                // Computed the same way as itemPosition, so in the loop below positionOffset is
                // only -1, 0 or 1, for the previous, selected and next month pages.
                int baseItemPosition = Formats.monthPageOffset(t.baseDate, t.selectedDate) + 50000;

                for (int i = -1; i < 2; i++) {
                    final int position = itemPosition + i;
                    CalendarFragment fragment = (CalendarFragment) t.monthAdapter.instantiateItem(t.monthPager, position);
                    int positionOffset = position - baseItemPosition;
                    int firstDayOfWeek = -1;
                    if(Math.abs(positionOffset) < 2) {
                        LocalDate firstDayOfMonth = t.selectedDate.withDayOfMonth(1).plusMonths(positionOffset);
                        int w = Formats.weekdayIndex(t, firstDayOfMonth);
                        long daysBetween = ChronoUnit.DAYS.between(firstDayOfMonth, t.selectedDate);
                        // This is the weekday index of that month's first day plus the day
                        // distance to selectedDate. For the 10th with a first-day index of 3, the
                        // selected month gets 3 + 9 = 12; on the next month's page the distance is
                        // negative.
                        firstDayOfWeek = w + Math.toIntExact(daysBetween);
                    }
                    fragment.selectRadioItem(firstDayOfWeek);
                }
                t.monthPager.setVisibility(View.VISIBLE);
                t.weekLayout.setVisibility(View.GONE);

                // give focus to the visible day pages
                for (int i = -1; i < 2; i++) {
                    int position = t.dayPager.getCurrentItem() + i;
                    DayFragment dayFragment = (DayFragment) t.dayAdapter.instantiateItem(t.dayPager, position);
                    dayFragment.scrollLayout.requestFocus();
                }
            }
            // Runs even when the sync above was skipped; the week and day pagers stay disabled
            // from the drag until the panel collapses.
            t.monthPager.setEnabled(true);
            t.monthPager.setPagingEnabled(true);
            t.isSelectionPending = true;
        } else if(newState == PanelState.COLLAPSED) {
            t.weekLayout.setVisibility(View.VISIBLE);
            t.monthPager.setVisibility(View.INVISIBLE);
            t.weekPager.setEnabled(true);
            t.weekPager.setPagingEnabled(true);
            t.dayPager.setEnabled(true);
            t.dayPager.setPagingEnabled(true);
            t.isSelectionPending = false;
        } else if(newState == PanelState.ANCHORED) {
            t.slidingLayout.setPanelState(PanelState.COLLAPSED);
        }
    }
}

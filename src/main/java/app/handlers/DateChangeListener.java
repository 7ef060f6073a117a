/*
 * Keeps the main activity's selected date in step with its date pager: for type 0, each page
 * selection shifts selectedDate from baseDate by the page offset and scrolls to it.
 */
package app.handlers;

import daily.habits.tracker.MainActivity;

import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener;

public final class DateChangeListener extends SimpleOnPageChangeListener {
    public final int type;
    public final MainActivity activity;

    public DateChangeListener(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = this.activity;
                if (!mainActivity.isDateSelected) {
                    // Position 50000 corresponds to baseDate.
                    mainActivity.selectedDate = mainActivity.baseDate.plusDays(i - 50000);
                    mainActivity.scrollToSelectedDate(true);
                }
                // Cleared after every call, so a true flag skips exactly one selection.
                mainActivity.isDateSelected = false;
                return;
            default:
                return;
        }
    }
}

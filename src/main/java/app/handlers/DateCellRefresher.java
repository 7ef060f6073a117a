/*
 * Runnable that refreshes one day's done state in the main screen's week and month calendars; a
 * value above zero marks the day done. Only the current pager page and its two neighbours are
 * checked.
 */
package app.handlers;

import app.common.Formats;

import app.ui.habit.CalendarFragment;
import daily.habits.tracker.MainActivity;

import java.time.LocalDate;

public final class DateCellRefresher implements java.lang.Runnable {
	public final MainActivity activity;

	public final LocalDate date;

	public final double value;

	public DateCellRefresher(MainActivity mainActivity, LocalDate localDate, double value) {
		this.activity = mainActivity;
		this.date = localDate;
		this.value = value;
	}

	@Override
	public final void run() {
		boolean done = value > 0.0D;
		MainActivity mainActivity = this.activity;
		LocalDate localDate = this.date;
		// pager positions are offset by 50000 from the base date
		int weekPosition = Formats.weekPageOffset(mainActivity.baseDate, localDate, mainActivity) + 50000;
		int currentItem = mainActivity.weekPager.getCurrentItem();
		// At most one of the three week pages can equal weekPosition, hence the break. The day
		// counts as selected only when its week is the page currently shown.
		for(int offset = -1; offset < 2; offset++) {
			int position = currentItem + offset;
			if(position == weekPosition) {
				CalendarFragment fragment = (CalendarFragment)mainActivity.weekAdapter.instantiateItem(mainActivity.weekPager, position);
				int dayIndex = Formats.weekdayIndex(mainActivity, localDate);
				boolean selected = currentItem == weekPosition;
				fragment.updateDayState(dayIndex, done, selected);
				break;
			}
		}
		boolean monthDone = false;
		if(value > 0.0D) {
			monthDone = true;
		}
		int monthCurrentItem = mainActivity.monthPager.getCurrentItem();
		// A date can fall inside the 42-cell grids of adjacent months, so all three pages are
		// checked without a break. The cell index is the day count from the grid's first cell.
		for(int offset = -1; offset < 2; offset++) {
			int monthPosition = monthCurrentItem + offset;
			int cellIndex = Formats.daysBetween(Formats.cellDate(mainActivity.baseDate, monthPosition - 50000, 0, 1, mainActivity), localDate);
			// a month grid holds 42 cells
			if(cellIndex >= 0 && cellIndex < 42) {
				CalendarFragment monthFragment = (CalendarFragment)mainActivity.monthAdapter.instantiateItem(mainActivity.monthPager, monthPosition);
				monthFragment.updateDayState(cellIndex, monthDone, false);
			}
		}
	}
}

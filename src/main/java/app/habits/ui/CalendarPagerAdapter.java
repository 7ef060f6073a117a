/*
 * Supplies CalendarFragment pages to a ViewPager over a very large range: getCount reports 100000
 * pages, and getItem maps page p to offset p - 50000. Page 50000 is offset 0, page 49999 is -1 and
 * page 50001 is +1. Every page receives the same mode, start date, current date, today date and
 * task list; only ARG_PAGE_POSITION differs between pages.
 */
package app.habits.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;

import app.ui.habit.CalendarFragment;

import java.time.LocalDate;
import java.util.ArrayList;

public final class CalendarPagerAdapter extends FragmentStatePagerAdapter {
        public final LocalDate startDate;
        public LocalDate currentDate;
        public LocalDate todayDate;
        public ArrayList taskList;
        public final int calendarMode;

    public CalendarPagerAdapter(FragmentManager fm, int calendarMode, LocalDate startDate, LocalDate todayDate, ArrayList taskList) {
            super(fm);
                this.calendarMode = calendarMode;
                this.startDate = startDate;
                this.currentDate = startDate;
                this.todayDate = todayDate;
                this.taskList = taskList;
            }

            @Override public Fragment getItem(int positionGlobal) {
                LocalDate currentDate = this.currentDate;
                LocalDate todayDate = this.todayDate;
                // currentDate, todayDate and taskList are public, mutable and read when each page
                // is created, so a change reaches only pages built afterwards.
                ArrayList filteredTaskList = this.taskList;

                CalendarFragment viewPagerFragment = new CalendarFragment();
                Bundle arguments = new Bundle();
                viewPagerFragment.setArguments(arguments);
                int position = positionGlobal - 50000;

                arguments.putInt("ARG_PAGE_POSITION", position);
                arguments.putInt("ARG_CALENDAR_MODE", calendarMode);
                arguments.putSerializable("ARG_START_DATE", startDate);
                arguments.putSerializable("ARG_CURRENT_DATE", currentDate);
                arguments.putSerializable("ARG_TODAY_DATE", todayDate);
                arguments.putSerializable("ARG_TASK_LIST", filteredTaskList);

                return viewPagerFragment;
            }

            // pages 0..99999 around the midpoint
            @Override public int getCount() { return 100000; }

            public void c() {}

            public void d() {}

            /**
             * With the per-page saved states gone from the bundle, pages rebuilt after a restore
             * take their arguments from getItem again.
             */
            @Override public Bundle saveState() {
                Bundle bundle = (Bundle) super.saveState();
                // Stores null under "states" in the bundle from super.saveState().
                bundle.putParcelableArray("states", null);
                return bundle;
            }
    }

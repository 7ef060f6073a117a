/*
 * Supplies one DayFragment per day to a ViewPager: getCount reports 100000 pages, and getItem
 * turns page p into startDate plus (p - 50000) days. Page 50000 shows startDate, 49999 the day
 * before and 50001 the day after. Every page gets the same taskList, read from the mutable field
 * at the moment the page is created.
 */
package app.habits.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;

import app.ui.habit.DayFragment;

import java.time.LocalDate;
import java.util.ArrayList;

public final class WeekPagerAdapter extends FragmentStatePagerAdapter {
            public final LocalDate startDate;
            public ArrayList taskList;

            public WeekPagerAdapter(FragmentManager fm, LocalDate startDate, ArrayList taskList) {
                super(fm);
                this.startDate = startDate;
                this.taskList = taskList;
            }

            @Override
            public Fragment getItem(int position) {
                LocalDate currentDate = startDate.plusDays((position - 50000));
                ArrayList taskList = this.taskList;

                Bundle bundle = new Bundle();
                bundle.putSerializable("ARG_CURRENT_DATE", currentDate);
                bundle.putSerializable("ARG_TASK_LIST", taskList);

                // Create fragment for the page
                Fragment fragment = new DayFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            // pages 0..99999 around the midpoint
            @Override public int getCount() { return 100000; }

            public void c() {}

            public void d() {}

            /**
             * With the per-page saved states dropped, pages recreated after a restore get their
             * date and task list from getItem again.
             */
            @Override public Bundle saveState() {
                Bundle bundle = (Bundle) super.saveState();
                // Stores null under "states" in the bundle from super.saveState().
                bundle.putParcelableArray("states", null);
                return bundle;
            }

        }

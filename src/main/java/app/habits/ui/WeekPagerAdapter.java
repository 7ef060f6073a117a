package app.habits.ui;

import android.os.Bundle;

import androidx.fragment.app.o0_2;
import androidx.fragment.app.u0_2;
import androidx.fragment.app.v_2;

import app.ui.habit.DayFragment;

import java.time.LocalDate;
import java.util.ArrayList;

public final class WeekPagerAdapter extends u0_2 {
            public final LocalDate startDate;
            public ArrayList taskList;

            public WeekPagerAdapter(o0_2 fm, LocalDate startDate, ArrayList taskList) {
                super(fm);
                this.startDate = startDate;
                this.taskList = taskList;
            }

            @Override
            public v_2 i(int position) {
                // Each page is one day: page 50000 is startDate, 50001 is the next day and 49999
                // the day before.
                LocalDate currentDate = startDate.plusDays((position - 50000));
                ArrayList taskList = this.taskList;

                Bundle bundle = new Bundle();
                bundle.putSerializable("ARG_CURRENT_DATE", currentDate);
                bundle.putSerializable("ARG_TASK_LIST", taskList);

                // Create fragment for the page
                v_2 fragment = new DayFragment();
                daily.habits.tracker.R(bundle);
                return fragment;
            }

            @Override public void c() {}

            @Override public void d() {}

            @Override public Bundle g() {
                Bundle bundle = super.g();
                // Stores null under "states" in the bundle from super.g().
                bundle.putParcelableArray("states", null);
                return bundle;
            }

        }

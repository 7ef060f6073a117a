/*
 * Runs one of several main-screen jobs on the activity, chosen by the mode fixed at construction.
 * Mode 0 collapses the sliding panel, modes 1 and 2 show the rate and notification dialogs, mode 3
 * watches for the date changing, and any other value builds and starts the tutorial sequence. Mode
 * 3 re-posts the same instance on the activity's handler every 500 ms, so one task keeps polling;
 * the other modes run once per post. When a new day is seen, mode 3 moves maxDate and the
 * adapters' todayDate forward and restyles the visible week and month pages.
 */
package app.handlers;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.Formats;

import androidx.core.content.ContextCompat;
import daily.habits.tracker.MainActivity;
import daily.habits.tracker.R;
import app.ui.habit.CalendarFragment;
import app.ui.habit.DayFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import settings.handlers.AppPreferences;
import showcase.ShowCaseBuilder;
import showcase.ShowCaseView;
import billing.StateHelper;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;

public final class MainActivityTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.slidingLayout.setPanelState(PanelState.COLLAPSED);
                break;
            case 1:
                // The dialog is shown only if the activity is not finishing and it is not already
                // open; the stored PREF_IS_RATE_DIALOG flag is cleared only on that path, just
                // before showing.
                if (!activity.isFinishing() && !activity.rateDialog.isShowing()) {
                    AppPreferences.getInstance(activity).clearFlag("PREF_IS_RATE_DIALOG");
                    activity.rateDialog.show();
                }
                break;
            case 2:
                // Same guards as mode 1 but without touching preferences, so repeated posts do not
                // open a second copy while one is showing.
                if(!activity.isFinishing()) {
                    if(!activity.notificationDialog.isShowing()) {
                        activity.notificationDialog.show();
                    }
                }
                break;
            case 3: {
                LocalDate max = LocalDateTime.now().toLocalDate();
                // maxDate only moves forward: if the clock goes back, isAfter is false and nothing
                // is restyled.
                if(max.isAfter(activity.maxDate)) {
                    activity.maxDate = max;
                    activity.weekAdapter.todayDate = max;
                    activity.monthAdapter.todayDate = max;
                    // pager positions are counted from the middle of the adapter range
                    int currentItem = Formats.weekPageOffset(activity.baseDate, max, activity) + 50000;
                    // Week pager page the user is looking at, which may differ from today's page.
                    int currentWeekItem = activity.weekPager.getCurrentItem();
                    for (int i = -1; i < 2; i++) {
                        final int position = currentWeekItem + i;
                        CalendarFragment fragment = (CalendarFragment) activity.weekAdapter.instantiateItem(activity.weekPager, position);
                        // Only the page equal to today's week gets today's weekday index; the
                        // others get -1. For example, if the user is one week ahead of today, the
                        // left neighbour is today's week and is the only page marked.
                        fragment.updateDayTypeface((position == currentItem) ? Formats.weekdayIndex(activity, activity.maxDate) : -1);
                    }
                    // Offsets below are measured from today's month, not from the month being
                    // shown, so they depend on how far the user has paged.
                    int baseItemPosition = Formats.monthPageOffset(activity.baseDate, activity.maxDate) + 50000;
                    int currentMonthItem = activity.monthPager.getCurrentItem();
                    for (int i = -1; i < 2; i++) {
                        final int position = currentMonthItem + i;
                        CalendarFragment fragment = (CalendarFragment) activity.monthAdapter.instantiateItem(activity.monthPager, position);
                        int positionOffset = position - baseItemPosition;
                        int firstDayOfWeek = -1;
                        // With the pager one month ahead of today, the three pages have offsets 0,
                        // 1 and 2, so the page two months ahead gets -1. Within one month, the
                        // value is the first day's weekday index plus the days from that first day
                        // to today.
                        if(Math.abs(positionOffset) < 2) {
                            LocalDate firstDayOfMonth = activity.maxDate.withDayOfMonth(1).plusMonths(positionOffset);
                            int w = Formats.weekdayIndex(activity, firstDayOfMonth);
                            long daysBetween = ChronoUnit.DAYS.between(firstDayOfMonth, activity.maxDate);
                            firstDayOfWeek = w + Math.toIntExact(daysBetween);
                        }
                        fragment.updateDayTypeface(firstDayOfWeek);
                    }
                }
                // Re-posted whether or not the date changed, so the 500 ms poll continues after
                // every run.
                activity.handler.postDelayed(this, 500);
                break;
            }
            default: {
                // commit() writes the preference synchronously before any tutorial view is built.
                AppPreferences.getInstance(activity).prefs.edit().putBoolean("PREF_IS_TUTORIAL", false).commit();
                int textColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.color_text_title);
                int textDescriptionColor = ContextCompat.getColor(activity, R.color.show_case_background_color);
                // A fresh list on each run, so views from an earlier run are not styled and queued
                // again by the loop below.
                activity.showcaseViews = new ArrayList<ShowCaseView>();

                StateHelper welcomeRefer = new StateHelper(activity);
                // Only this first step sets targetState and, after the calls below,
                // CENTER_VERTICAL gravity on its payload. The other five steps repeat the same
                // setter sequence with their own target and strings.
                welcomeRefer.targetState = 2;
                welcomeRefer.setTarget2(activity.toolbar.getChildAt(1));
                welcomeRefer.setImageAsset(activity.getString(R.string.tutorial_welcome));
                welcomeRefer.setProgress(textColor);
                welcomeRefer.setAnimationName(activity.getString(R.string.tutorial_intro));
                welcomeRefer.setFrame(textColor);
                welcomeRefer.setRepeatCount(textDescriptionColor);
                welcomeRefer.playAnimation();
                welcomeRefer.setSpeedMillis();
                welcomeRefer.cancelAnimation();
                ((ShowCaseView) welcomeRefer.payload).setGravity(Gravity.CENTER_VERTICAL);

                ShowCaseView topToolbarIntroView = welcomeRefer.ensureAnimation();
                activity.showcaseViews.add(topToolbarIntroView);
                // The same variable is reused for each step; the previous view has already been
                // taken from ensureAnimation and added to the list.
                welcomeRefer = new StateHelper(activity);
                welcomeRefer.setTarget2(activity.menuFab);
                // Padding 64 for the floating menu button; the calendar step below uses 0 with the
                // same style call.
                ShowCaseView.setTargetPadding((ShowCaseView) welcomeRefer.payload, 64);
                ShowCaseView.applyTargetStyle((ShowCaseView) welcomeRefer.payload);
                welcomeRefer.setImageAsset(activity.getString(R.string.tutorial_task_list_title));
                welcomeRefer.setProgress(textColor);
                welcomeRefer.setAnimationName(activity.getString(R.string.tutorial_task_list_description));
                welcomeRefer.setFrame(textColor);
                welcomeRefer.setRepeatCount(textDescriptionColor);
                welcomeRefer.playAnimation();
                welcomeRefer.setSpeedMillis();
                welcomeRefer.cancelAnimation();

                ShowCaseView onboardingShowCaseView3 = welcomeRefer.ensureAnimation();

                activity.showcaseViews.add(onboardingShowCaseView3);

                int currentItem = activity.dayPager.getCurrentItem();
                // Fragment of the day page now shown; its taskListView becomes the third step's
                // target.
                DayFragment fragment = (DayFragment)activity.dayAdapter.instantiateItem(activity.dayPager, currentItem);
                welcomeRefer = new StateHelper(activity);
                welcomeRefer.setTarget2(fragment.taskListView);
                welcomeRefer.setImageAsset(activity.getString(R.string.tutorial_current_day_title));
                welcomeRefer.setProgress(textColor);
                welcomeRefer.setAnimationName(activity.getString(R.string.tutorial_current_day_description));
                welcomeRefer.setFrame(textColor);
                welcomeRefer.setRepeatCount(textDescriptionColor);
                welcomeRefer.playAnimation();
                welcomeRefer.setSpeedMillis();
                welcomeRefer.cancelAnimation();
                ShowCaseView currentDayShowCaseView = welcomeRefer.ensureAnimation();
                activity.showcaseViews.add(currentDayShowCaseView);

                welcomeRefer = new StateHelper(activity);
                welcomeRefer.setTarget2(activity.weekPager);
                ShowCaseView.setTargetPadding((ShowCaseView) welcomeRefer.payload, 0);
                ShowCaseView.applyTargetStyle((ShowCaseView) welcomeRefer.payload);
                welcomeRefer.setImageAsset(activity.getString(R.string.tutorial_calendar_title));
                welcomeRefer.setProgress(textColor);
                welcomeRefer.setAnimationName(activity.getString(R.string.tutorial_calendar_description));
                welcomeRefer.setFrame(textColor);
                welcomeRefer.setRepeatCount(textDescriptionColor);
                welcomeRefer.playAnimation();
                welcomeRefer.setSpeedMillis();
                welcomeRefer.cancelAnimation();
                ShowCaseView calendarShowCaseView = welcomeRefer.ensureAnimation();

                activity.showcaseViews.add(calendarShowCaseView);

                welcomeRefer = new StateHelper(activity);
                // action_restore is looked up by id, while the first and last steps use toolbar
                // children at index 1 and 2, so those two depend on the toolbar's child order.
                welcomeRefer.setTarget2(activity.toolbar.findViewById(R.id.action_restore));
                welcomeRefer.setImageAsset(activity.getString(R.string.tutorial_toolbar_return_title));
                welcomeRefer.setProgress(textColor);
                welcomeRefer.setAnimationName(activity.getString(R.string.tutorial_toolbar_return_description));
                welcomeRefer.setFrame(textColor);
                welcomeRefer.setRepeatCount(textDescriptionColor);
                welcomeRefer.playAnimation();
                welcomeRefer.setSpeedMillis();
                welcomeRefer.cancelAnimation();
                ShowCaseView restoreShowCaseView = welcomeRefer.ensureAnimation();
                activity.showcaseViews.add(restoreShowCaseView);

                welcomeRefer = new StateHelper(activity);
                welcomeRefer.setTarget2(activity.toolbar.getChildAt(2));
                welcomeRefer.setImageAsset(activity.getString(R.string.tutorial_toolbar_menu_title));
                welcomeRefer.setProgress(textColor);
                welcomeRefer.setAnimationName(activity.getString(R.string.tutorial_toolbar_menu_description));
                welcomeRefer.setFrame(textColor);
                welcomeRefer.setRepeatCount(textDescriptionColor);
                welcomeRefer.playAnimation();
                welcomeRefer.setSpeedMillis();
                welcomeRefer.cancelAnimation();
                ShowCaseView menuShowCaseView = welcomeRefer.ensureAnimation();
                activity.showcaseViews.add(menuShowCaseView);

                ShowCaseBuilder builder = new ShowCaseBuilder(activity);
                activity.selectedPosition = 0;
                builder.listener = new TutorialStepListener(activity);
                // Converts dp to pixels with the screen density and truncates; at density 2.0, 16
                // dp gives 32 px and 48 dp gives 96 px.
                final int showCaseMarginBottom16 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
                final int showCaseMarginBottom48 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, activity.getResources().getDisplayMetrics());
                LinearLayout.LayoutParams s1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                s1.setMargins(0, 0, 0, showCaseMarginBottom16);
                LinearLayout.LayoutParams s2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                s2.setMargins(0, 0, 0, showCaseMarginBottom48);
                // Styles all six views the same way and adds them to the builder queue in the
                // order they were built.
                for(ShowCaseView showCaseView : activity.showcaseViews) {
                    TextView content = showCaseView.findViewById(R.id.tv_content);
                    content.setTypeface(activity.lightTypeface);
                    content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    content.setLayoutParams(s2);
                    content.setAlpha(1);
                    TextView title = showCaseView.findViewById(R.id.tv_title);
                    // A title with no text is set GONE so its margin takes no space; otherwise it
                    // gets the black typeface, 20 sp and the 16 dp bottom margin.
                    if(title.getText().equals("")) {
                        title.setVisibility(View.GONE);
                    } else {
                        title.setTypeface(activity.blackTypeface);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        title.setLayoutParams(s1);
                    }
                    // Dismiss and skip controls are hidden on every step, and the content box is
                    // raised above the view's other children.
                    showCaseView.findViewById(R.id.tv_dismiss).setVisibility(View.GONE);
                    showCaseView.findViewById(R.id.tv_skip).setVisibility(View.GONE);
                    LinearLayout containerTextBox = showCaseView.findViewById(R.id.content_box);
                    containerTextBox.bringToFront();
                    builder.queue.add(showCaseView);
                }
                if(builder.queue.size() > 0) {
                    builder.start();
                }
                break;
            }
        }
    }
}

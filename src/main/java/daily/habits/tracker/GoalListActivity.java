/*
 * Loads every row of GoalListContract.CONTENT_URI through a CursorLoader and turns the rows into
 * per-period goal groups for a RecyclerView. loadGoals shows the wait container and starts the
 * loader. onLoadFinished splits each row into up to six goal entries, keeps only the periods that
 * got any, hands them to a MultiViewAdapter and makes the data, help or none container the visible
 * one. lastCursor carries state between deliveries so a cursor already handled is skipped. When
 * shouldShowRateDialog holds, onCreate starts billing, onConnectionEstablished requests the banner
 * once, and handleBackPressed may pass leaving to interstitialAd after 20 s on screen.
 */
package daily.habits.tracker;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import app.common.StringHelpers;
import androidx.loader.app.LoaderManager;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.loader.content.Loader;

import androidx.loader.content.CursorLoader;

import app.model.Goal;
import app.model.Category;

import decoration.DividerDecoration;

import provider.GoalListContract;

import app.habits.ui.MultiViewAdapter;

import settings.handlers.AppPreferences;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import t3.e_2;
import t3.f_2;

import app.handlers.GoalListClickListener;
import app.handlers.InterstitialAdTrigger;
import app.handlers.SubscriptionBaseActivity;

/**
 * Shows goals grouped by period. onCreateLoader builds the CursorLoader for GoalListContract.CONTENT_URI, onLoadFinished receives
 * the resulting cursor and onLoaderReset does nothing.
 */
public class GoalListActivity extends SubscriptionBaseActivity implements LoaderManager.LoaderCallbacks {

    public static final int UNSET_CODE = 0;

    /**
     * The four state views are toggled together: wait while loading, data when groups exist, help
     * for an empty result or rows without goals, none for a null cursor.
     */
    public ConstraintLayout helpContainer;
    public RelativeLayout dataContainer;
    public ConstraintLayout noneContainer;
    public FrameLayout waitContainer;
    public RecyclerView goalList;
    /**
     * The cursor most recently delivered, kept so onLoadFinished can skip one it has already
     * handled.
     */
    public Cursor lastCursor;
    /**
     * Non-empty period categories in the fixed order day, week, month, year, general, once;
     * rebuilt for each new cursor and passed to the adapter.
     */
    public ArrayList goalGroups;
    public MaterialButton addButton;
    public boolean dataLoaded;

    public f4.a_2 interstitialAd;
    public f_2 adRequest;
    /**
     * Makes the banner setup in onConnectionEstablished happen at most once per instance, even if
     * the connection callback repeats.
     */
    public final AtomicBoolean adRequested = new AtomicBoolean(false);
    public boolean adFree;
    public AdView adView;
    /**
     * Set in onResume; the 20 s threshold in handleBackPressed counts from here.
     */
    public long resumeTime;

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_goal_list;
    }

    @Override
    public final void onConnectionEstablished() {
        // Reached via the billing connection that onCreate starts only when shouldShowRateDialog
        // holds; when AdGate.isEnabled() is false the banner stays GONE.
        if (AdGate.isEnabled()) {
            // getAndSet hands back the old flag, so only the first call gets past this point.
            if (adRequested.getAndSet(true)) {
                return;
            }
            e_2 adRequestBuilder = new e_2();
            adRequest = new f_2(adRequestBuilder);
            MobileAds.a(GoalListActivity.this, new InterstitialAdTrigger(GoalListActivity.this, 4));

            adView.setVisibility(View.VISIBLE);
            adView.a(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null, so the first cursor delivered to onLoadFinished is never taken for a repeat.
        lastCursor = null;

        AppPreferences prefs = AppPreferences.getInstance(this);
        adFree = prefs.isUnlimited();
        
        // Starts null, so until something assigns it, handleBackPressed finishes directly.
        interstitialAd = null;
        dataLoaded = false;

        adView = (AdView) findViewById(R.id.ad_view);
        // Hidden until onConnectionEstablished decides whether to show it.
        adView.setVisibility(View.GONE);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        // GoalListClickListener codes: 0 for toolbar navigation, 1 for the try-again button, 2 for
        // the add button.
        toolbar.setNavigationOnClickListener(new GoalListClickListener(this, 0));

        noneContainer = (ConstraintLayout) findViewById(R.id.none_container);
        helpContainer = (ConstraintLayout) findViewById(R.id.help_container);
        dataContainer = (RelativeLayout) findViewById(R.id.data_container);
        waitContainer = (FrameLayout) findViewById(R.id.wait_container);

        TextView errorText = (TextView) findViewById(R.id.text_view_error);
        errorText.setTypeface(lightTypeface);

        MaterialButton tryAgainButton = (MaterialButton) findViewById(R.id.btn_try_again);
        tryAgainButton.setTypeface(blackTypeface);
        tryAgainButton.setOnClickListener(new GoalListClickListener(this, 1));

        goalList = (RecyclerView) findViewById(R.id.goal_list_view);
        goalList.setNestedScrollingEnabled(false);
        goalList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        goalList.addItemDecoration(new DividerDecoration(this, true));
        
        TextView infoText = (TextView) findViewById(R.id.text_view_info);
        // The message text and the add button's label and icon are fixed here; onLoadFinished only
        // toggles container visibility.
        infoText.setText(getString(R.string.goal_none));
        infoText.setTypeface(lightTypeface);

        addButton = (MaterialButton) findViewById(R.id.btn_info);
        addButton.setTypeface(blackTypeface);
        addButton.setText(R.string.task_goal_add);
        addButton.setIconResource(R.drawable.ic_plus_circle_black_24dp);
        addButton.setOnClickListener(new GoalListClickListener(this, 2));

        // Must run after the four containers are looked up, since it sets their visibility
        // straight away.
        loadGoals();

        // Billing, and with it the banner and interstitial path, starts only when
        // shouldShowRateDialog holds.
        if (shouldShowRateDialog()) {
            startBillingConnection(false);
        }
    }

    /**
     * True only when adFree is false, PREF_IS_RATE_DIALOG is false and isLaunchedAndInstalled is
     * true; both onCreate and handleBackPressed consult it.
     */
    public final boolean shouldShowRateDialog() {
        return !adFree && !AppPreferences.getInstance(this).getBooleanPreference("PREF_IS_RATE_DIALOG")
                && AppPreferences.getInstance(this).isLaunchedAndInstalled();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshed on each resume, so time away from the screen does not count toward the 20 s.
        resumeTime = StringHelpers.now();
    }
    
    /**
     * initLoader keeps an existing loader with the same id, so a second call reuses loader 0
     * instead of creating a new one.
     */
    public final void loadGoals() {
       // Exactly one of the four containers is visible at a time. The wait container shows while
       // loading, then onLoadFinished shows data, help or none.
       waitContainer.setVisibility(View.VISIBLE);
       dataContainer.setVisibility(View.INVISIBLE);
       noneContainer.setVisibility(View.INVISIBLE);
       helpContainer.setVisibility(View.INVISIBLE);
       // starts the goal loader; the cursor arrives in onLoadFinished
       LoaderManager.getInstance(this).initLoader(0, Bundle.EMPTY, this);
    }

    @Override
    public final CursorLoader onCreateLoader(int loaderId, Bundle bundle) {
        // The four trailing arguments are null.
        return new CursorLoader(this, GoalListContract.CONTENT_URI, null, null, null, null);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        final Cursor cursor = (Cursor) obj;
        if (cursor != null) {
            if (!cursor.equals(lastCursor)) {
                // moveToFirst is false for an empty cursor, which skips straight to the help
                // container.
                if (cursor.moveToFirst()) {

                    // Column indexes are looked up once per cursor, before the loop, and reused
                    // for every row.
                    int COLOR_COL = cursor.getColumnIndex("color");
                    int TASK_ID_COL = cursor.getColumnIndex("task_id");
                    int TASK_NAME_COL = cursor.getColumnIndex("task_name");
                    int TASK_IS_ACTIVE_COL = cursor.getColumnIndex("task_active");
                    int TASK_DESCRIPTION_COL = cursor.getColumnIndex("task_description");
                    int TASK_START_DATE_COL = cursor.getColumnIndex("task_start_date");
                    int TASK_END_DATE_COL = cursor.getColumnIndex("task_end_date");
                    int TASK_PATTERN_SIZE_COL = cursor.getColumnIndex("task_pattern_size");
                    int TASK_PATTERN_CODE_COL = cursor.getColumnIndex("task_pattern_code");
                    int TASK_TYPE_COL = cursor.getColumnIndex("task_value_type");
                    int TASK_UNIT_COL = cursor.getColumnIndex("task_value_unit");

                    int GOAL_DAY_CONDITION_COL =cursor.getColumnIndex("task_goal_day_condition");
                    int GOAL_DAY_VALUE_COL = cursor.getColumnIndex("task_goal_day_value");
                    int GOAL_WEEK_CONDITION_COL =cursor.getColumnIndex("task_goal_week_condition");
                    int GOAL_WEEK_VALUE_COL = cursor.getColumnIndex("task_goal_week_value");
                    int GOAL_MONTH_CONDITION_COL =cursor.getColumnIndex("task_goal_month_condition");
                    int GOAL_MONTH_VALUE_COL = cursor.getColumnIndex("task_goal_month_value");
                    int GOAL_YEAR_CONDITION_COL =cursor.getColumnIndex("task_goal_year_condition");
                    int GOAL_YEAR_VALUE_COL = cursor.getColumnIndex("task_goal_year_value");
                    int GOAL_GENERAL_CONDITION_COL =cursor.getColumnIndex("task_goal_general_condition");
                    int GOAL_GENERAL_VALUE_COL = cursor.getColumnIndex("task_goal_general_value");
                    int GOAL_ONCE_CONDITION_COL =cursor.getColumnIndex("task_goal_once_condition");
                    int GOAL_ONCE_VALUE_COL = cursor.getColumnIndex("task_goal_once_value");
                   
                    // Fresh categories are made for each new cursor, so goals from an earlier
                    // delivery never carry over.
                    Category goalDayCategory = new Category(getString(R.string.task_goal_day_list));
                    Category goalWeekCategory = new Category(getString(R.string.task_goal_week_list));
                    Category goalMonthCategory = new Category(getString(R.string.task_goal_month_list));
                    Category goalYearCategory = new Category(getString(R.string.task_goal_year_list));
                    Category goalGeneralCategory = new Category(getString(R.string.task_goal_general_list));
                    Category goalOnceCategory = new Category(getString(R.string.task_goal_once_list));

                    while (!cursor.isAfterLast()) {

                        int color = cursor.getInt(COLOR_COL);

                        int taskId = cursor.getInt(TASK_ID_COL);
                        String taskName = cursor.getString(TASK_NAME_COL);
                        // Only a stored 1 counts as active; 0 and any other value read as
                        // inactive.
                        boolean isTaskActive = cursor.getInt(TASK_IS_ACTIVE_COL) == 1;
                        String taskDescription = cursor.getString(TASK_DESCRIPTION_COL);
                        String taskStartDate = cursor.getString(TASK_START_DATE_COL);
                        String taskEndDate = cursor.getString(TASK_END_DATE_COL);
                        int taskPatternSize = cursor.getInt(TASK_PATTERN_SIZE_COL);
                        String taskPatternCode = cursor.getString(TASK_PATTERN_CODE_COL);
                        int taskType = cursor.getInt(TASK_TYPE_COL);
                        String taskUnit = cursor.getString(TASK_UNIT_COL);

                        // One row may yield up to six Goal entries, one for each period whose
                        // condition column is non-null. The tenth argument marks the period, from
                        // 0 for day through 5 for once.
                        if (!cursor.isNull(GOAL_DAY_CONDITION_COL )) {
                            // Only the condition column is null-checked; the value comes from the
                            // same period's value column. Worked case: a row with day and month
                            // conditions set and the rest null yields one goal in goalDayCategory
                            // and one in goalMonthCategory.
                            goalDayCategory.addGoal(new Goal(
                                    color,
                                    taskId,
                                    taskName,
                                    isTaskActive,
                                    taskDescription,
                                    taskStartDate,
                                    taskEndDate,
                                    taskPatternSize,
                                    taskPatternCode,
                                    0,
                                    cursor.getInt(GOAL_DAY_CONDITION_COL),
                                    taskType,
                                    taskUnit,
                                    cursor.getDouble(GOAL_DAY_VALUE_COL)));
                        }

                        // The same task fields are copied into every period's Goal, so one task
                        // can appear under several periods.
                        if (!cursor.isNull(GOAL_WEEK_CONDITION_COL )) {
                            goalWeekCategory.addGoal(new Goal(
                                    color,
                                    taskId,
                                    taskName,
                                    isTaskActive,
                                    taskDescription,
                                    taskStartDate,
                                    taskEndDate,
                                    taskPatternSize,
                                    taskPatternCode,
                                    1,
                                    cursor.getInt(GOAL_WEEK_CONDITION_COL),
                                    taskType,
                                    taskUnit,
                                    cursor.getDouble(GOAL_WEEK_VALUE_COL)));
                        }

                        if (!cursor.isNull(GOAL_MONTH_CONDITION_COL )) {
                            goalMonthCategory.addGoal(new Goal(
                                    color,
                                    taskId,
                                    taskName,
                                    isTaskActive,
                                    taskDescription,
                                    taskStartDate,
                                    taskEndDate,
                                    taskPatternSize,
                                    taskPatternCode,
                                    2,
                                    cursor.getInt(GOAL_MONTH_CONDITION_COL),
                                    taskType,
                                    taskUnit,
                                    cursor.getDouble(GOAL_MONTH_VALUE_COL)));
                        }

                        if (!cursor.isNull(GOAL_YEAR_CONDITION_COL )) {
                            goalYearCategory.addGoal(new Goal(
                                    color,
                                    taskId,
                                    taskName,
                                    isTaskActive,
                                    taskDescription,
                                    taskStartDate,
                                    taskEndDate,
                                    taskPatternSize,
                                    taskPatternCode,
                                    3,
                                    cursor.getInt(GOAL_YEAR_CONDITION_COL),
                                    taskType,
                                    taskUnit,
                                    cursor.getDouble(GOAL_YEAR_VALUE_COL)));
                        }

                        if (!cursor.isNull(GOAL_GENERAL_CONDITION_COL )) {
                            goalGeneralCategory.addGoal(new Goal(
                                    color,
                                    taskId,
                                    taskName,
                                    isTaskActive,
                                    taskDescription,
                                    taskStartDate,
                                    taskEndDate,
                                    taskPatternSize,
                                    taskPatternCode,
                                    4,
                                    cursor.getInt(GOAL_GENERAL_CONDITION_COL),
                                    taskType,
                                    taskUnit,
                                    cursor.getDouble(GOAL_GENERAL_VALUE_COL)));
                        }

                        if (!cursor.isNull(GOAL_ONCE_CONDITION_COL )) {
                            goalOnceCategory.addGoal(new Goal(
                                    color,
                                    taskId,
                                    taskName,
                                    isTaskActive,
                                    taskDescription,
                                    taskStartDate,
                                    taskEndDate,
                                    taskPatternSize,
                                    taskPatternCode,
                                    5,
                                    cursor.getInt(GOAL_ONCE_CONDITION_COL),
                                    taskType,
                                    taskUnit,
                                    cursor.getDouble(GOAL_ONCE_VALUE_COL)));
                        }
                        // Advancing at the end of the body is what eventually makes isAfterLast
                        // true and ends the loop.
                        cursor.moveToNext();
                    }
                    // Categories go in by fixed period order, whatever the row order, and empty
                    // ones are left out; in the day-and-month case goalGroups becomes [day,
                    // month], two groups.
                    goalGroups = new ArrayList();
                    if (goalDayCategory.goals.size() > 0) {
                        goalGroups.add(goalDayCategory);
                    }
                    if (goalWeekCategory.goals.size() > 0) {
                        goalGroups.add(goalWeekCategory);
                    }
                    if (goalMonthCategory.goals.size() > 0) {
                        goalGroups.add(goalMonthCategory);
                    }
                    if (goalYearCategory.goals.size() > 0) {
                        goalGroups.add(goalYearCategory);
                    }
                    if (goalGeneralCategory.goals.size() > 0) {
                        goalGroups.add(goalGeneralCategory);
                    }
                    if (goalOnceCategory.goals.size() > 0) {
                        goalGroups.add(goalOnceCategory);
                    }

                    // If every row lacked goal conditions, goalGroups is empty and control falls
                    // through to the help container, the same state as an empty cursor.
                    if (goalGroups.size() > 0) {
                        // A new adapter is made for each new cursor and replaces the previous one
                        // on the list.
                        MultiViewAdapter adapter = new MultiViewAdapter(2, this, goalGroups);
                        goalList.setAdapter(adapter);
                        waitContainer.setVisibility(View.INVISIBLE);
                        noneContainer.setVisibility(View.INVISIBLE);
                        dataContainer.setVisibility(View.VISIBLE);
                        helpContainer.setVisibility(View.INVISIBLE);
                        // Set before the early return, because the return skips the assignment at
                        // the end of the method.
                        lastCursor = cursor;
                        return;
                    }
                } 
                // Reached for an empty cursor or for rows with no goal condition in any period.
                waitContainer.setVisibility(View.INVISIBLE);
                dataContainer.setVisibility(View.INVISIBLE);
                noneContainer.setVisibility(View.INVISIBLE);
                helpContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // A null cursor is the only case that shows the none container.
            waitContainer.setVisibility(View.INVISIBLE);
            dataContainer.setVisibility(View.INVISIBLE);
            noneContainer.setVisibility(View.VISIBLE);
            helpContainer.setVisibility(View.INVISIBLE);
        }
        // Also reached for a repeated cursor, where reassigning the same object leaves lastCursor
        // as it was and no container is touched.
        lastCursor = cursor;
    }

    // An interstitial may be shown on leaving after 20 s on screen.
    @Override
    public final void handleBackPressed() {
        // Both the preference check and at least 20,000 ms since the latest onResume must hold;
        // with 19,999 ms the activity finishes at once.
        if (shouldShowRateDialog() && StringHelpers.now() - resumeTime >= 20000L) {
            if (interstitialAd != null) {
                interstitialAd.c( this );
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}

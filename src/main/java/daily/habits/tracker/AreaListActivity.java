/*
 * Shows the user's areas with their tasks, loaded through a CursorLoader from
 * GoalListResultContract.CONTENT_URI. Each loaded row is folded into a Schedule per area, which
 * holds a Reminder per task, and the list is handed to MultiViewAdapter. onCreate binds the views
 * and calls startLoading, which shows the wait container and starts loader 0; onLoadFinished then
 * shows exactly one of the data, help (empty) or none (null cursor) containers. For users who pass
 * isInterstitialEligible, a billing connection is started and onConnectionEstablished sets up ads
 * once. A back press may take the interstitial path instead of finishing, and openNewArea passes
 * the last load's maxRating and size to the area editor.
 */
package daily.habits.tracker;

import android.content.Intent;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.handlers.AreaListClickListener;
import app.handlers.InterstitialAdTrigger;
import app.handlers.MenuItemClickHandler;
import app.handlers.SubscriptionBaseActivity;

import app.habits.ui.MultiViewAdapter;

import app.model.Reminder;
import app.model.Schedule;

import decoration.DividerDecoration;

import androidx.loader.content.Loader;

import androidx.loader.content.CursorLoader;

import provider.GoalListResultContract;

import settings.handlers.AppPreferences;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import t3.e_2;
import t3.f_2;

/**
 * The activity is its own loader callback for loader id 0, so onCreateLoader, onLoadFinished and
 * onLoaderReset all run on this instance.
 */
public class AreaListActivity extends SubscriptionBaseActivity implements LoaderManager.LoaderCallbacks {

    /**
     * Goal type used when a goal's condition column is null; in that case the matching IsSet flag
     * stays false and the value stays 0.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Read from AppPreferences in onCreate; when true it disqualifies interstitials and picks the
     * empty-state text without the info button.
     */
    public boolean unlimited;

    /**
     * Highest area rating seen; reset to 0 in onCreate and only ever raised in onLoadFinished,
     * then sent to the editor as the "rating" extra.
     */
    public int maxRating;
    /**
     * Number of task rows (task_id > 0) in the last processed non-empty cursor; sent to the editor
     * as the "size" extra.
     */
    public int size;
    /**
     * Null after onCreate; when it is non-null at an eligible back press, handleBackPressed calls
     * into it instead of calling finish().
     */
    public f4.a_2 interstitialAd;
    public boolean isLoading;
    /**
     * Stamped with StringHelpers.now() on every onResume, so the back-press delay counts from the
     * latest resume, not from creation.
     */
    public long lastInterstitialTime;

    /**
     * Last result delivered to onLoadFinished, null included; a repeated delivery of the same
     * cursor skips the rebuild.
     */
    public Cursor cursor;

    /**
     * Rebuilt for each new non-empty cursor: one Schedule per run of equal area ids, in cursor
     * order.
     */
    public ArrayList scheduleList;

    public MaterialButton tryAgainButton;

    public RecyclerView areaListView;

    public FloatingActionButton addNoneButton;
    public MaterialButton infoButton;

    /**
     * After startLoading or onLoadFinished exactly one of these four containers is VISIBLE; the
     * rest are INVISIBLE.
     */
    public ConstraintLayout noneContainer;
    public ConstraintLayout helpContainer;
    public RelativeLayout dataContainer;
    public FrameLayout waitContainer;

    public TextView infoText;

    // --- Ad elements ---
    public AdView adView;
    public f_2 adRequest;

    /**
     * getAndSet(true) makes the ad setup in onConnectionEstablished run at most once per activity
     * instance, even if the connection is reported again.
     */
    public final AtomicBoolean adsInitStarted = new AtomicBoolean(false);

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_area_list;
    }

    @Override
    public final void onConnectionEstablished() {
        // The flag is only set inside this branch, so a call while AdGate is disabled hides the
        // banner but leaves a later enabled call free to set it up.
        if (AdGate.isEnabled()) {
            if (adsInitStarted.getAndSet(true)) return;

            e_2 adRequestBuilder = new e_2();
            adRequest = new f_2(adRequestBuilder);

            MobileAds.a(this, new InterstitialAdTrigger(this, 1));

            // The banner was hidden in onCreate and becomes visible only on this path.
            adView.setVisibility(View.VISIBLE);
            adView.a(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * True only when the user is not unlimited, PREF_IS_RATE_DIALOG is false and
     * isLaunchedAndInstalled is true; it gates both the billing connection in onCreate and the
     * interstitial on back.
     */
    public final boolean isInterstitialEligible() {
        return !unlimited
               && !AppPreferences.getInstance(this).getBooleanPreference("PREF_IS_RATE_DIALOG")
               && AppPreferences.getInstance(this).isLaunchedAndInstalled();
    }

    public final void startLoading() {
        // Hides every content container and the add-none button before the load, so stale data is
        // not shown while waiting.
        addNoneButton.setVisibility(View.INVISIBLE);
        waitContainer.setVisibility(View.VISIBLE);
        dataContainer.setVisibility(View.INVISIBLE);
        noneContainer.setVisibility(View.INVISIBLE);
        helpContainer.setVisibility(View.INVISIBLE);
        // initLoader reuses an existing loader with id 0 if one exists and redelivers its last
        // result rather than querying again.
        LoaderManager.getInstance(this).initLoader(0, Bundle.EMPTY, this);
    }

    @Override
    public final CursorLoader onCreateLoader(int loaderId, Bundle bundle) {
        // All columns are requested with no selection clause and no sort order; the single
        // selection argument "1" is passed to the provider as is.
        return new CursorLoader(
                this,
                GoalListResultContract.CONTENT_URI,
                null,
                null,
                new String[]{"1"},
                null);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        if (cursor != null) {
            // The same cursor delivered again leaves the views as they are; only the stored
            // reference is reassigned below.
            if (!cursor.equals(this.cursor)) {
                // Counted afresh for this cursor; maxRating is not reset here.
                this.size = 0;
                // False means an empty cursor, which leads to the help state in the else branch.
                if (cursor.moveToFirst()) {
                    // Get columns
                    int indexAreaId = cursor.getColumnIndex("_id");
                    int indexAreaName = cursor.getColumnIndex("name");
                    int indexAreaRating = cursor.getColumnIndex("rating");
                    int indexAreaColor = cursor.getColumnIndex("color");

                    int indexTaskId = cursor.getColumnIndex("task_id");
                    int indexTaskName = cursor.getColumnIndex("task_name");
                    int indexTaskRating = cursor.getColumnIndex("task_rating");
                    int indexTaskDescription = cursor.getColumnIndex("task_description");
                    int indexTaskStartDate = cursor.getColumnIndex("task_start_date");
                    int indexTaskEndDate = cursor.getColumnIndex("task_end_date");
                    int indexTaskPatternSize = cursor.getColumnIndex("task_pattern_size");
                    int indexTaskPatternCode = cursor.getColumnIndex("task_pattern_code");
                    int indexTaskActive = cursor.getColumnIndex("task_active");
                    int indexTaskDoneNumber = cursor.getColumnIndex("task_done_number");
                    int indexTaskValueType = cursor.getColumnIndex("task_value_type");
                    int indexTaskValueUnit = cursor.getColumnIndex("task_value_unit");
                    int indexTaskGoalDayType = cursor.getColumnIndex("task_goal_day_condition");
                    int indexTaskGoalDayValue = cursor.getColumnIndex("task_goal_day_value");
                    int indexTaskGoalWeekType = cursor.getColumnIndex("task_goal_week_condition");
                    int indexTaskGoalWeekValue = cursor.getColumnIndex("task_goal_week_value");
                    int indexTaskGoalMonthType = cursor.getColumnIndex("task_goal_month_condition");
                    int indexTaskGoalMonthValue = cursor.getColumnIndex("task_goal_month_value");
                    int indexTaskGoalYearType = cursor.getColumnIndex("task_goal_year_condition");
                    int indexTaskGoalYearValue = cursor.getColumnIndex("task_goal_year_value");
                    int indexTaskGoalGeneralType = cursor.getColumnIndex("task_goal_general_condition");
                    int indexTaskGoalGeneralValue = cursor.getColumnIndex("task_goal_general_value");
                    int indexTaskGoalOnceType = cursor.getColumnIndex("task_goal_once_condition");
                    int indexTaskGoalOnceValue = cursor.getColumnIndex("task_goal_once_value");


                    scheduleList = new ArrayList();

                    // Start value for the area-change check: the first row opens a new Schedule as
                    // long as its _id is not 0.
                    int areaId = 0;

                    // For each row add data to the arraylist
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(indexAreaId);
                        // Rows must arrive grouped by area, because a new Schedule starts whenever
                        // the id differs from the previous row; ids 3,3,5,3 give three Schedules:
                        // 3, 5, and 3 again.
                        if (id != areaId) {
                            areaId = id;
                            scheduleList.add(new Schedule(
                                    id,
                                    cursor.getInt(indexAreaColor),
                                    cursor.getString(indexAreaName)));
                            // Rating is read only on an area's first row; areas rated 2, 7 and 4
                            // leave maxRating at 7 if it was lower.
                            int rating = cursor.getInt(indexAreaRating);
                            if (rating > maxRating) {
                                maxRating = rating;
                            }
                        }

                        int taskId = cursor.getInt(indexTaskId);
                        // A row with task_id 0 or less adds only its area header, so an area
                        // without tasks still appears as a Schedule with no entries.
                        if (taskId > 0) {

                            String taskName = cursor.getString(indexTaskName);
                            cursor.getInt(indexTaskRating);
                            String taskDescription = cursor.getString(indexTaskDescription);
                            String taskStartDate = cursor.getString(indexTaskStartDate);
                            String taskEndDate = cursor.getString(indexTaskEndDate);
                            int taskPatternSize = cursor.getInt(indexTaskPatternSize);
                            String taskPatternCode = cursor.getString(indexTaskPatternCode);
                            // Only the stored value 1 counts as active; 0, 2 or any other value
                            // reads as false.
                            boolean taskActive = (cursor.getInt(indexTaskActive) == 1);
                            int taskDoneNumber = cursor.getInt(indexTaskDoneNumber);
                            int taskValueType = cursor.getInt(indexTaskValueType);
                            String taskValueUnit = cursor.getString(indexTaskValueUnit);

                            // Each period's goal counts as set only when its condition column is
                            // non-null; the value column is read only then, so a null condition
                            // with a non-null value of 5.0 still gives IsSet false and value 0.
                            // The same pattern repeats for week, month, year, general and once.
                            boolean taskGoalDayIsSet = false;
                            int taskGoalDayType = DEFAULT_VALUE;
                            double taskGoalDayValue = 0;
                            if (!cursor.isNull(indexTaskGoalDayType)) {
                                taskGoalDayIsSet = true;
                                taskGoalDayType = cursor.getInt(indexTaskGoalDayType);
                                taskGoalDayValue = cursor.getDouble(indexTaskGoalDayValue);
                            }

                            boolean taskGoalWeekIsSet = false;
                            int taskGoalWeekType = DEFAULT_VALUE;
                            double taskGoalWeekValue = 0;
                            if (!cursor.isNull(indexTaskGoalWeekType)) {
                                taskGoalWeekIsSet = true;
                                taskGoalWeekType = cursor.getInt(indexTaskGoalWeekType);
                                taskGoalWeekValue = cursor.getDouble(indexTaskGoalWeekValue);
                            }

                            boolean taskGoalMonthIsSet = false;
                            int taskGoalMonthType = DEFAULT_VALUE;
                            double taskGoalMonthValue = 0;
                            if (!cursor.isNull(indexTaskGoalMonthType)) {
                                taskGoalMonthIsSet = true;
                                taskGoalMonthType = cursor.getInt(indexTaskGoalMonthType);
                                taskGoalMonthValue = cursor.getDouble(indexTaskGoalMonthValue);
                            }

                            boolean taskGoalYearIsSet = false;
                            int taskGoalYearType = DEFAULT_VALUE;
                            double taskGoalYearValue = 0;
                            if (!cursor.isNull(indexTaskGoalYearType)) {
                                taskGoalYearIsSet = true;
                                taskGoalYearType = cursor.getInt(indexTaskGoalYearType);
                                taskGoalYearValue = cursor.getDouble(indexTaskGoalYearValue);
                            }

                            boolean taskGoalGeneralIsSet = false;
                            int taskGoalGeneralType = DEFAULT_VALUE;
                            double taskGoalGeneralValue = 0;
                            if (!cursor.isNull(indexTaskGoalGeneralType)) {
                                taskGoalGeneralIsSet = true;
                                taskGoalGeneralType = cursor.getInt(indexTaskGoalGeneralType);
                                taskGoalGeneralValue = cursor.getDouble(indexTaskGoalGeneralValue);
                            }

                            boolean taskGoalOnceIsSet = false;
                            int taskGoalOnceType = DEFAULT_VALUE;
                            double taskGoalOnceValue = 0;
                            if (!cursor.isNull(indexTaskGoalOnceType)) {
                                taskGoalOnceIsSet = true;
                                taskGoalOnceType = cursor.getInt(indexTaskGoalOnceType);
                                taskGoalOnceValue = cursor.getDouble(indexTaskGoalOnceValue);
                            }

                            // Create new reminder
                            Reminder reminder = new Reminder(
                                    taskId,
                                    taskName,
                                    taskDescription,
                                    taskStartDate,
                                    taskEndDate,
                                    taskPatternSize,
                                    taskPatternCode,
                                    taskActive,
                                    taskDoneNumber,
                                    taskValueType,
                                    taskValueUnit,
                                    taskGoalDayIsSet,
                                    taskGoalDayType,
                                    taskGoalDayValue,
                                    taskGoalWeekIsSet,
                                    taskGoalWeekType,
                                    taskGoalWeekValue,
                                    taskGoalMonthIsSet,
                                    taskGoalMonthType,
                                    taskGoalMonthValue,
                                    taskGoalYearIsSet,
                                    taskGoalYearType,
                                    taskGoalYearValue,
                                    taskGoalGeneralIsSet,
                                    taskGoalGeneralType,
                                    taskGoalGeneralValue,
                                    taskGoalOnceIsSet,
                                    taskGoalOnceType,
                                    taskGoalOnceValue
                            );

                            // Add reminder to the area
                            ((Schedule) scheduleList.get(scheduleList.size() - 1)).entries.add(reminder);
                            // The reminder went to the last Schedule added, which is this row's
                            // area because of the grouping; an area with two tasks plus one with
                            // none leaves size at 2.
                            this.size++;
                        }
                        // Advancing at the end of the body means every row, with or without a
                        // task, is visited once until isAfterLast.
                        cursor.moveToNext();
                    }
                    // Init an adapter
                    MultiViewAdapter adapter = new MultiViewAdapter(1, this, scheduleList);
                    // Set the adapter to RecyclerView
                    areaListView.setAdapter(adapter);
                    // Register to menu item click events
                    MultiViewAdapter.clickHandler = new MenuItemClickHandler(
                            1,
                            this);
                    // A new adapter is built on each new cursor, and the static
                    // MultiViewAdapter.clickHandler is replaced with one bound to this activity
                    // before the data container is shown.
                    addNoneButton.setVisibility(View.INVISIBLE);
                    waitContainer.setVisibility(View.INVISIBLE);
                    noneContainer.setVisibility(View.INVISIBLE);
                    dataContainer.setVisibility(View.VISIBLE);
                    helpContainer.setVisibility(View.INVISIBLE);

                } else {
                    // Empty result: the help container and the add-none button are shown instead
                    // of the list.
                    addNoneButton.setVisibility(View.VISIBLE);
                    waitContainer.setVisibility(View.INVISIBLE);
                    dataContainer.setVisibility(View.INVISIBLE);
                    noneContainer.setVisibility(View.INVISIBLE);
                    helpContainer.setVisibility(View.VISIBLE);
                    // Unlimited users get the plain "add" hint with no info button; everyone else
                    // gets data_unlimited formatted with 10, plus the info button.
                    if (unlimited) {
                        infoText.setText(getString(R.string.data_none) +
                                getString(R.string.spec_space) +
                                getString(R.string.data_add));
                        infoButton.setVisibility(View.GONE);
                    } else {
                        infoText.setText(getString(R.string.data_none) +
                                getString(R.string.spec_space) +
                                getString(R.string.data_unlimited, 10));
                        infoButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // A null cursor shows the none container and keeps the add-none button hidden.
            addNoneButton.setVisibility(View.INVISIBLE);
            waitContainer.setVisibility(View.INVISIBLE);
            dataContainer.setVisibility(View.INVISIBLE);
            noneContainer.setVisibility(View.VISIBLE);
            helpContainer.setVisibility(View.INVISIBLE);
        }
        // Stored in every case, null or unchanged included, so the next delivery is compared
        // against this one.
        this.cursor = cursor;
    }

    @Override
    public final void onLoaderReset(Loader loader) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base class runs first and supplies the layout from getLayoutResId, so the
        // findViewById calls below can resolve.
        super.onCreate(savedInstanceState);

        // State is reset before startLoading so the first onLoadFinished never matches an old
        // cursor and maxRating starts at 0.
        cursor = null;
        unlimited = AppPreferences.getInstance(this).isUnlimited();

        maxRating = 0;
        interstitialAd = null;
        isLoading = false;

        // Ad elements
        adView = findViewById(R.id.ad_view);
        // Kept hidden until onConnectionEstablished decides whether ads are enabled.
        adView.setVisibility(View.GONE);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        // Each clickable view gets its own AreaListClickListener code: 0 toolbar navigation, 1
        // fab_add, 2 fab_add_none, 3 try again, 4 info.
        toolbar.setNavigationOnClickListener(new AreaListClickListener(this, 0));

        noneContainer = findViewById(R.id.none_container);
        helpContainer = findViewById(R.id.help_container);
        dataContainer = findViewById(R.id.data_container);
        waitContainer = findViewById(R.id.wait_container);

        FloatingActionButton addButton = findViewById(R.id.fab_add);
        addButton.setOnClickListener(new AreaListClickListener(this, 1));

        addNoneButton = findViewById(R.id.fab_add_none);
        addNoneButton.setOnClickListener(new AreaListClickListener(this, 2));

        TextView waitText = findViewById(R.id.text_view_error);
        waitText.setTypeface(lightTypeface);

        infoText = findViewById(R.id.text_view_info);
        infoText.setTypeface(lightTypeface);

        tryAgainButton = findViewById(R.id.btn_try_again);
        tryAgainButton.setTypeface(blackTypeface);
        tryAgainButton.setOnClickListener(new AreaListClickListener(this, 3));

        areaListView = findViewById(R.id.area_list_view);
        // Nested scrolling is turned off and a vertical LinearLayoutManager with divider
        // decoration is installed before any adapter is set in onLoadFinished.
        areaListView.setNestedScrollingEnabled(false);
        areaListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        areaListView.addItemDecoration(new DividerDecoration(this, true));

        infoButton = findViewById(R.id.btn_info);
        infoButton.setTypeface(blackTypeface);
        infoButton.setOnClickListener(new AreaListClickListener(this, 4));

        // Called only after every view field is bound, since startLoading and onLoadFinished
        // change their visibility.
        startLoading();

        // The billing connection is started only for users eligible for interstitials.
        if (isInterstitialEligible()) {
            startBillingConnection(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resets the back-press delay each time the screen comes to the front.
        lastInterstitialTime = StringHelpers.now();
    }

    /**
     * Elapsed time is measured from the last onResume: with the resume at t, a back press at
     * t+19999 finishes, while one at t+20000 takes the interstitial path.
     */
    @Override
    public final void handleBackPressed() {
        // The interstitial path needs at least 20000 units of StringHelpers.now() since the last onResume.
        // Below that, back navigation just finishes.
        if (isInterstitialEligible()
            && StringHelpers.now() - lastInterstitialTime >= 20000L) {

            // Eligible and past the delay but with no ad present, back still finishes.
            if (interstitialAd != null) {
                interstitialAd.c(this);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    // Opens the editor for a new area
    public static void openNewArea(AreaListActivity activity) {
        // The application context starts the editor; new_object is always true here, while rating
        // and size come from the last load and are 0 before any load finishes.
        Intent intent = new Intent(activity.getApplicationContext(), AreaUpdateActivity.class);
        intent.putExtra("new_object", true);
        intent.putExtra("rating", activity.maxRating);
        intent.putExtra("size", activity.size);
        activity.startActivity(intent);
    }
}

/*
 * Lists every schedule with its tasks, read through a CursorLoader over
 * GoalResultContract.CONTENT_URI. onCreate wires the views and starts the loader. onLoadFinished
 * walks the joined rows, groups them into Schedule objects that each hold Reminder entries, and
 * either hands the groups to a MultiViewAdapter or switches to the help or none panel. Each branch
 * that changes the wait, data, none and help containers leaves exactly one of them visible.
 * Billing is started only for users passing shouldShowRateDialog. The banner is set up at most
 * once in onConnectionEstablished, and a back press may show an interstitial after enough time on
 * screen.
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
import app.common.AppUtils;
import androidx.loader.app.LoaderManager;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.handlers.InterstitialAdTrigger;
import app.handlers.ResultListClickListener;
import app.handlers.SubscriptionBaseActivity;

import app.habits.ui.MultiViewAdapter;

import app.model.Reminder;
import app.model.Schedule;

import decoration.DividerDecoration;

import androidx.loader.content.Loader;

import androidx.loader.content.CursorLoader;

import provider.GoalResultContract;

import interstitial.FullScreenAd;

import settings.handlers.AppPreferences;

import banner.AdRequestBuilder;
import banner.BannerRequest;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ResultListActivity extends SubscriptionBaseActivity implements LoaderManager.LoaderCallbacks {

    public static final int INITIAL_CODE = 0;
    /**
     * Guards onConnectionEstablished so that MobileAds initialisation and the banner load run at
     * most once per instance, even if the callback fires again.
     */
    public final AtomicBoolean adInitialized = new AtomicBoolean(false);
    public FullScreenAd interstitialAd;
    public boolean isInterstitialShown;
    public BannerRequest adRequest;
    public AdView adView;
    /**
     * Set on each resume; handleBackPressed measures time on screen from it.
     */
    public long lastResumeTime;
    /**
     * Read once in onCreate, so a subscription bought while this screen is open is only reflected
     * once the activity is created again.
     */
    public boolean isPremium;
    /**
     * Schedules built by the last load, in cursor order; rebuilt from scratch for each new cursor.
     */
    public ArrayList groups;
    /**
     * Cursor from the previous onLoadFinished. A redelivered cursor equal to it skips the rebuild.
     */
    public Cursor lastCursor;
    public ConstraintLayout noneContainer;
    public ConstraintLayout helpContainer;
    public RelativeLayout dataContainer;
    public FrameLayout waitContainer;
    public RecyclerView resultList;
    public MaterialButton addButton;
    public TextView infoText;

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_result_list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastCursor = null;
        isPremium = AppPreferences.getInstance(this).isUnlimited();
        interstitialAd = null;
        isInterstitialShown = false;
        adView = findViewById(R.id.ad_view);
        // The banner stays hidden until onConnectionEstablished finds ads enabled.
        adView.setVisibility(View.GONE);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ResultListClickListener(this, 0));
        noneContainer = findViewById(R.id.none_container);
        helpContainer = findViewById(R.id.help_container);
        dataContainer = findViewById(R.id.data_container);
        waitContainer = findViewById(R.id.wait_container);
        TextView errorText = findViewById(R.id.text_view_error);
        errorText.setTypeface(lightTypeface);
        infoText = findViewById(R.id.text_view_info);
        infoText.setTypeface(lightTypeface);
        MaterialButton tryAgainBtn = findViewById(R.id.btn_try_again);
        tryAgainBtn.setTypeface(boldTypeface);
        tryAgainBtn.setOnClickListener(new ResultListClickListener(this, 1));
        resultList = findViewById(R.id.result_list_view);
        resultList.setNestedScrollingEnabled(false);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.addItemDecoration(new DividerDecoration(this, true));
        addButton = findViewById(R.id.btn_info);
        addButton.setTypeface(boldTypeface);
        addButton.setText(R.string.task_add);
        addButton.setIconResource(R.drawable.ic_plus_circle_black_24dp);
        addButton.setOnClickListener(new ResultListClickListener(this, 2));
        // The loader starts whether or not a billing connection is opened below, so the list does
        // not wait on billing.
        loadData();
         // Premium users, users with PREF_IS_RATE_DIALOG set, and users failing
         // isLaunchedAndInstalled never start billing from this screen.
         if (shouldShowRateDialog()) {
             startBillingConnection(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        lastResumeTime = AppUtils.currentTime();
    }

    public final void loadData() {
        waitContainer.setVisibility(View.VISIBLE);
        dataContainer.setVisibility(View.INVISIBLE);
        noneContainer.setVisibility(View.INVISIBLE);
        helpContainer.setVisibility(View.INVISIBLE);
        // initLoader with id 0 reuses an existing loader across configuration changes,
        // redelivering its last cursor instead of querying again.
        LoaderManager.getInstance(this).initLoader(0, Bundle.EMPTY, this);
    }

    @Override
    public final CursorLoader onCreateLoader(int loaderId, Bundle bundle) {
        // All columns, no selection and no sort order. The grouping in onLoadFinished relies on
        // the provider returning each schedule's rows together.
        return new CursorLoader(this, GoalResultContract.CONTENT_URI,null, null, null,null);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor newData = (Cursor) data;
        if (newData != null) {
            // Same cursor as last delivery: panels and adapter stay as they are.
            if (!newData.equals(lastCursor)) {
                if (newData.moveToFirst()) {
                    // Column indexes are looked up once per cursor, not once per row.
                    int scheduleIdIndex = newData.getColumnIndex("_id");
                    int schedulesNameIndex = newData.getColumnIndex("name");
                    int schedulesColorIndex = newData.getColumnIndex("color");
                    int reminderIdIndex = newData.getColumnIndex("task_id");
                    int reminderNameIndex = newData.getColumnIndex("task_name");
                    int reminderDescriptionIndex = newData.getColumnIndex("task_description");
                    int reminderStartIndex = newData.getColumnIndex("task_start_date");
                    int reminderEndIndex = newData.getColumnIndex("task_end_date");
                    int reminderPatternSizeIndex = newData.getColumnIndex("task_pattern_size");
                    int reminderRepeatCodeIndex = newData.getColumnIndex("task_pattern_code");
                    int reminderActiveIndex = newData.getColumnIndex("task_active");
                    int reminderValueTypeIndex = newData.getColumnIndex("task_value_type");
                    int reminderValueUnitIndex = newData.getColumnIndex("task_value_unit");
                    int reminderGoalDailyConditionIndex = newData.getColumnIndex("task_goal_day_condition");
                    int reminderGoalDailyValueIndex = newData.getColumnIndex("task_goal_day_value");
                    int reminderGoalWeeklyConditionIndex = newData.getColumnIndex("task_goal_week_condition");
                    int reminderGoalWeeklyValueIndex = newData.getColumnIndex("task_goal_week_value");
                    int reminderGoalMonthlyConditionIndex = newData.getColumnIndex("task_goal_month_condition");
                    int reminderGoalMonthlyValueIndex = newData.getColumnIndex("task_goal_month_value");
                    int reminderGoalYearlyConditionIndex = newData.getColumnIndex("task_goal_year_condition");
                    int reminderGoalYearlyValueIndex = newData.getColumnIndex("task_goal_year_value");
                    int reminderGoalPeriodConditionIndex = newData.getColumnIndex("task_goal_general_condition");
                    int reminderGoalPeriodValueIndex = newData.getColumnIndex("task_goal_general_value");
                    int reminderGoalOnceConditionIndex = newData.getColumnIndex("task_goal_once_condition");
                    int reminderGoalOnceValueIndex = newData.getColumnIndex("task_goal_once_value");
                    groups = new ArrayList();
                    // Starts at 0, so the first row with a nonzero _id opens a group.
                    int prevScheduleId = 0;
                    while (!newData.isAfterLast()) {
                        int scheduleId = newData.getInt(scheduleIdIndex);
                        int reminderId = newData.getInt(reminderIdIndex);
                        // A new group opens only when _id differs from the previous row's, so each
                        // schedule's rows must be contiguous or the schedule is split into several
                        // groups.
                        if (scheduleId != prevScheduleId) {
                            // A schedule whose opening row has task_id 0 or less gets no group.
                            // For example, rows (1,task 5), (1,task 6), (2,task 0), (3,task 7)
                            // give schedule 1 with tasks 5 and 6 and schedule 3 with task 7;
                            // schedule 2 is left out.
                            if (reminderId > 0) {
                                groups.add(new Schedule(scheduleId, newData.getInt(schedulesColorIndex),
                                        newData.getString(schedulesNameIndex)));
                            }
                            // Updated even when no group was made, so later rows with the same _id
                            // do not open a group again.
                            prevScheduleId = scheduleId;
                        }
                        if (reminderId > 0) {
                            String name = newData.getString(reminderNameIndex);
                            String description = newData.getString(reminderDescriptionIndex);
                            String start = newData.getString(reminderStartIndex);
                            String end = newData.getString(reminderEndIndex);
                            int size = newData.getInt(reminderPatternSizeIndex);
                            String patternCode = newData.getString(reminderRepeatCodeIndex);
                            // task_active is stored as an integer; only 1 counts as active, any
                            // other value as inactive.
                            boolean active = newData.getInt(reminderActiveIndex) == 1;
                            int valueType = newData.getInt(reminderValueTypeIndex);
                            String valueUnit = newData.getString(reminderValueUnitIndex);
                            boolean enabledDay, enabledWeek, enabledMonth, enabledYear, enabledGeneral, enabledOnce;
                            int conditionDay = 0, conditionWeek = 0, conditionMonth = 0,
                                    conditionYear = 0, conditionGeneral = 0, conditionOnce = 0;
                            double valueDay = 0, valueWeek = 0, valueMonth = 0,
                                    valueYear = 0, valueGeneral = 0, valueOnce = 0;
                            // Each of the six goal periods is enabled only when its condition
                            // column is non-null, and only then is its value read. A disabled
                            // period passes condition 0 and value 0.0 to the Reminder.
                            if (!newData.isNull(reminderGoalDailyConditionIndex)) {
                                enabledDay = true;
                                conditionDay = newData.getInt(reminderGoalDailyConditionIndex);
                                valueDay = newData.getDouble(reminderGoalDailyValueIndex);
                            } else enabledDay = false;
                            if (!newData.isNull(reminderGoalWeeklyConditionIndex)) {
                                enabledWeek = true;
                                conditionWeek = newData.getInt(reminderGoalWeeklyConditionIndex);
                                valueWeek = newData.getDouble(reminderGoalWeeklyValueIndex);
                            }
                            else enabledWeek = false;
                            if (!newData.isNull(reminderGoalMonthlyConditionIndex)) {
                                enabledMonth = true;
                                conditionMonth = newData.getInt(reminderGoalMonthlyConditionIndex);
                                valueMonth = newData.getDouble(reminderGoalMonthlyValueIndex);
                            }
                            else enabledMonth = false;
                            if (!newData.isNull(reminderGoalYearlyConditionIndex)) {
                                enabledYear = true;
                                conditionYear = newData.getInt(reminderGoalYearlyConditionIndex);
                                valueYear = newData.getDouble(reminderGoalYearlyValueIndex);
                            }
                            else enabledYear = false;
                            if (!newData.isNull(reminderGoalPeriodConditionIndex)) {
                                enabledGeneral = true;
                                conditionGeneral = newData.getInt(reminderGoalPeriodConditionIndex);
                                valueGeneral = newData.getDouble(reminderGoalPeriodValueIndex);
                            }
                            else enabledGeneral = false;
                            if (!newData.isNull(reminderGoalOnceConditionIndex)) {
                                enabledOnce = true;
                                conditionOnce = newData.getInt(reminderGoalOnceConditionIndex);
                                valueOnce = newData.getDouble(reminderGoalOnceValueIndex);
                            }
                            else enabledOnce= false;
                            // The reminder goes into the most recently opened group, which is the
                            // current schedule when rows are contiguous.
                            Schedule current = (Schedule) groups.get(groups.size() - 1);
                            current.entries.add(new Reminder(reminderId, name, description, start, end, size,
                                    patternCode, active, valueType, valueUnit,
                                    enabledDay, conditionDay, valueDay,
                                    enabledWeek, conditionWeek, valueWeek,
                                    enabledMonth, conditionMonth, valueMonth,
                                    enabledYear, conditionYear, valueYear,
                                    enabledGeneral, conditionGeneral, valueGeneral,
                                    enabledOnce, conditionOnce, valueOnce));
                        }
                        newData.moveToNext();
                    }
                    // A cursor whose rows are all task-less builds no group and falls through to
                    // the help panel, just like an empty cursor.
                    if (groups.size() > 0) {
                        //noinspection unchecked
                        resultList.setAdapter(new MultiViewAdapter(3, this, groups));
                        waitContainer.setVisibility(View.INVISIBLE);
                        noneContainer.setVisibility(View.INVISIBLE);
                        dataContainer.setVisibility(View.VISIBLE);
                        helpContainer.setVisibility(View.INVISIBLE);
                        // Stored before the early return, because the assignment at the end of the
                        // method is skipped on this path.
                        lastCursor = newData;
                        return;
                    }
                }
                waitContainer.setVisibility(View.INVISIBLE);
                dataContainer.setVisibility(View.INVISIBLE);
                noneContainer.setVisibility(View.INVISIBLE);
                helpContainer.setVisibility(View.VISIBLE);
                // Premium users get only an informational message and no add button. Others see
                // data_unlimited formatted with 10, and the add button.
                if (isPremium) {
                    infoText.setText(getString(R.string.data_none) + getString(R.string.spec_space) + getString(R.string.data_add));
                    addButton.setVisibility(View.GONE);
                }
                else {
                    infoText.setText(getString(R.string.data_none) + getString(R.string.spec_space) + getString(R.string.data_unlimited, Integer.valueOf(10)));
                    addButton.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            // Null cursor: the none panel is shown instead of the empty-data help.
            waitContainer.setVisibility(View.INVISIBLE);
            dataContainer.setVisibility(View.INVISIBLE);
            noneContainer.setVisibility(View.VISIBLE);
            helpContainer.setVisibility(View.INVISIBLE);
        }
        // Also remembers an empty or task-less cursor, so an equal redelivery of it is ignored.
        lastCursor = newData;
    }

    @Override
    public final void onLoaderReset(Loader loader) {}

    @Override
    public final void onConnectionEstablished() {
        // AdGate decides whether ads run at all; when it is off, the banner is set to GONE.
        if (AdGate.isEnabled()) {
            if (adInitialized.getAndSet(true)) return;
            AdRequestBuilder builder = new AdRequestBuilder();
            adRequest = new BannerRequest(builder);
            // MobileAds.initialize reports completion to an InterstitialAdTrigger built with code
            // 6.
            MobileAds.initialize(this, new InterstitialAdTrigger(this, 6));
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(adRequest);
        }
        else {
            adView.setVisibility(View. GONE);
        }
    }

    /**
     * True only for non-premium users without the PREF_IS_RATE_DIALOG flag for whom
     * isLaunchedAndInstalled holds. It gates both the billing start in onCreate and the
     * interstitial on back.
     */
    public final boolean shouldShowRateDialog() {
        return !isPremium &&
                !AppPreferences.getInstance(this).getBooleanPreference("PREF_IS_RATE_DIALOG") &&
                AppPreferences.getInstance(this).isLaunchedAndInstalled();
    }

    @Override
    public final void handleBackPressed() {
        // The interstitial replaces finish only when three things hold: the rate-dialog
        // conditions, at least 20 * 1000 units of AppUtils.currentTime since the last onResume,
        // and an existing interstitialAd. With 15000 elapsed the activity finishes; with 25000 and
        // an ad, the ad shows and the activity stays open.
        if (shouldShowRateDialog() && (AppUtils.currentTime() - lastResumeTime >= 20 * 1000)) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
                return;
            }
        }
        finish();
    }
}

/*
 * Shows one task's logged values, read through a CursorLoader from LogContract.CONTENT_URI, as a
 * list of dated totals per day, week, month, year, whole task or single entry. onCreate copies the
 * task and filter settings from the launching Intent, fills the header through updateTaskInfo and
 * starts loader 0. onCreateLoader turns taskId, fromDate and toDate into the query. onLoadFinished
 * folds the newest-first rows into DatedAmount entries, inserts zero entries for skipped periods,
 * sorts them and hands them to an AchievementAdapter. openFilter sends the current fromDate,
 * toDate and sortOrder to the filter screen through filterLauncher, and shouldShowRate gates the
 * billing connection, ads and the back-press interstitial.
 */
package daily.habits.tracker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.habits.ui.AchievementAdapter;
import app.handlers.AchievementClickListener;
import app.handlers.AchievementResultCallback;
import app.handlers.InterstitialAdTrigger;
import app.handlers.SubscriptionBaseActivity;
import app.model.DatedAmount;
import decoration.DividerDecoration;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import app.common.Formats;
import app.common.StringHelpers;
import androidx.loader.app.LoaderManager;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import androidx.loader.content.Loader;
import androidx.loader.content.CursorLoader;
import provider.LogContract;
import settings.handlers.AppPreferences;
import t3.e_2;
import t3.f_2;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the raw LoaderManager.LoaderCallbacks, which is why onLoadFinished receives an Object
 * and casts it to Cursor.
 */
public class AchievementListActivity extends SubscriptionBaseActivity implements LoaderManager.LoaderCallbacks {

    /**
     * Registered in the constructor, before the activity starts, as AndroidX requires for
     * registerForActivityResult; openFilter launches FilterActivity through it, and the result
     * goes to an AchievementResultCallback built with this activity.
     */
    public final ActivityResultLauncher<Intent> filterLauncher;

    public AchievementListActivity() {
        super();
        filterLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AchievementResultCallback(this));
    }

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_achievement_list;
    }

    @Override
    public final void onConnectionEstablished() {
        // When AdGate allows ads, the loadStarted flag lets only the first call build the request
        // and show the banner, and later calls return at once. When ads are off, the banner stays
        // hidden, which is also the state onCreate leaves it in.
        if (AdGate.isEnabled()) {
            if (loadStarted.getAndSet(true)) {
                return;
            }
            e_2 adRequestBuilder = new e_2();
            adRequest = new f_2(adRequestBuilder);
            MobileAds.a(this, new InterstitialAdTrigger(this, 0));
            adView.setVisibility(View.VISIBLE);
            adView.a(adRequest);
        }
        else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Guards the one-time ad setup in onConnectionEstablished; getAndSet flips it atomically, so
     * two calls cannot both get past the check.
     */
    public final AtomicBoolean loadStarted = new AtomicBoolean(false);
    public RecyclerView resultList;
    public TextView taskNameView;
    public TextView taskRangeView;
    public TextView taskSortView;
    public AchievementAdapter adapter;
    /**
     * Set from StringHelpers.now() in every onResume; handleBackPressed measures its 20000 delay
     * from this value, so returning to the screen restarts the wait.
     */
    public long lastResumeTime;
    public f_2 adRequest;
    public AdView adView;
    public f4.a_2 interstitialAd;
    public boolean adLoaded;
    public ConstraintLayout noneContainer;
    public ConstraintLayout helpContainer;
    public FrameLayout waitContainer;
    /**
     * The last cursor handled by onLoadFinished; a later delivery of the same cursor is compared
     * with it and skipped, so the list is not rebuilt.
     */
    public Cursor cursor;
    /**
     * Cached from isUnlimited in onCreate; while it is true, shouldShowRate returns false.
     */
    public boolean premium;

    /**
     * Task id and display settings, copied from the launching Intent in onCreate; a missing extra
     * falls back to 0, false, 0.0 or null.
     */
    public int taskId;
    public boolean extraFlag;
    public String taskName;
    public String goalText;
    public int color;
    public String description;
    public String startDate;
    public String endDate;
    public int patternSize;
    public String patternCode;
    public int valueType;
    public String valueUnit;
    public double goalValue;
    /**
     * Period code: 0 day, 1 week, 2 month, 3 year, 4 whole task, 5 once, as both the period labels
     * in updateTaskInfo and the grouping in onLoadFinished use it.
     */
    public int periodType;
    public int conditionType;
    /**
     * Filter bounds in yyyy-MM-dd form, or empty or null for no bound; they feed the query and the
     * range label, and go to the filter screen together with sortOrder.
     */
    public String fromDate;
    public String toDate;
    public int sortOrder;

    /**
     * True only when the user is not premium, PREF_IS_RATE_DIALOG is false and
     * isLaunchedAndInstalled reports true. onCreate uses it to decide whether to start the billing
     * connection, and handleBackPressed uses it to decide whether an interstitial may appear.
     */
    public final boolean shouldShowRate() {
        boolean showRate = !premium &&
                !AppPreferences.getInstance(this).getBooleanPreference("PREF_IS_RATE_DIALOG") &&
                AppPreferences.getInstance(this).isLaunchedAndInstalled();
        return showRate;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared so the first cursor delivered to onLoadFinished always differs from it and is
        // drawn.
        cursor = null;
        premium = AppPreferences.getInstance(this).isUnlimited();
        taskId = this.getIntent().getIntExtra("id", 0);
        taskName = this.getIntent().getStringExtra("name");
        extraFlag = this.getIntent().getBooleanExtra("flag", false);
        color = this.getIntent().getIntExtra("color", 0);
        description = this.getIntent().getStringExtra("description");
        startDate = this.getIntent().getStringExtra("start_date");
        endDate = this.getIntent().getStringExtra("end_date");
        patternSize = this.getIntent().getIntExtra("pattern_size", 0);
        patternCode = this.getIntent().getStringExtra("pattern_code");
        valueType = this.getIntent().getIntExtra("task_value_type", 0);
        valueUnit = this.getIntent().getStringExtra("task_value_unit");
        goalValue = this.getIntent().getDoubleExtra("goal_value", 0.0);
        periodType = this.getIntent().getIntExtra("task_period_type", 0);
        conditionType = this.getIntent().getIntExtra("task_condition_type", 0);
        fromDate = this.getIntent().getStringExtra("from_date");
        toDate = this.getIntent().getStringExtra("to_date");
        sortOrder = this.getIntent().getIntExtra("sort_order", 0);
        interstitialAd = null;
        adLoaded = false;
        adView = findViewById(R.id.ad_view);
        adView.setVisibility(View.GONE);   // ad initially not visible
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new AchievementClickListener(this, 0));
        noneContainer = findViewById(R.id.none_container);
        helpContainer = findViewById(R.id.help_container);
        waitContainer = findViewById(R.id.wait_container);
        TextView errorView = findViewById(R.id.text_view_error);
        errorView.setTypeface(lightTypeface);
        TextView infoView = findViewById(R.id.text_view_info);
        infoView.setTypeface(lightTypeface);
        infoView.setText(getString(R.string.log_none));
        MaterialButton retryButton = findViewById(R.id.btn_try_again);
        retryButton.setTypeface(blackTypeface);
        retryButton.setOnClickListener(new AchievementClickListener(this, 1));
        // list
        resultList = findViewById(R.id.result_list_view);
        resultList.setNestedScrollingEnabled(false);
        resultList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        resultList.addItemDecoration(new DividerDecoration(this, true));
        MaterialButton infoButton = findViewById(R.id.btn_info);
        infoButton.setVisibility(View.GONE);
        taskNameView = findViewById(R.id.text_view_task_name);
        taskNameView.setTypeface(lightTypeface);
        taskRangeView = findViewById(R.id.text_view_task_range);
        taskRangeView.setTypeface(lightTypeface);
        taskSortView = findViewById(R.id.text_view_task_sort);
        taskSortView.setTypeface(lightTypeface);
        // Called only after the three header TextViews are found, because updateTaskInfo writes
        // into them.
        updateTaskInfo();
        // card views
        MaterialCardView goalCard = findViewById(R.id.card_task_goal);
        goalCard.setOnClickListener(new AchievementClickListener(this, 2));
        MaterialCardView rangeCard = findViewById(R.id.card_task_range);
        rangeCard.setOnClickListener(new AchievementClickListener(this, 3));
        MaterialCardView sortCard = findViewById(R.id.card_task_sort);
        sortCard.setOnClickListener(new AchievementClickListener(this, 4));
        // Only the wait view shows until onLoadFinished receives the query result and switches to the list,
        // help or none view.
        waitContainer.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.INVISIBLE);
        noneContainer.setVisibility(View.INVISIBLE);
        helpContainer.setVisibility(View.INVISIBLE);
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        // Loader id 0 with an empty Bundle: onCreateLoader reads taskId and the filter fields from
        // this activity, not from the Bundle.
        loaderManager.initLoader(0, Bundle.EMPTY, this);
        // startBillingConnection(false) runs only on the rate path; premium users and users who
        // already passed the rate dialog never start it here.
        if (shouldShowRate()) {
            startBillingConnection(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        lastResumeTime = StringHelpers.now();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The static callback holds this screen; it goes with it.
        AchievementAdapter.activityRef = null;
    }

    /**
     * Builds goalText from the task name and, through Formats.goalSummary, the condition, target
     * value and unit over the period, then writes it, the date range and the sort label into the
     * header. A code outside its handled cases leaves that part as an empty string.
     */
    public final void updateTaskInfo() {
        String conditionStr = "";
        String valueStr = "";
        String valueUnitStr = "";
        String periodUnitStr = "";
        switch (conditionType) {
            case 0:
                conditionStr = getString(R.string.task_goal_condition_equal);
                break;
            case 1:
                conditionStr = getString(R.string.task_goal_condition_greater);
                break;
            case 2:
                conditionStr = getString(R.string.task_goal_condition_not_less);
                break;
            case 3:
                conditionStr = getString(R.string.task_goal_condition_less);
                break;
            case 4:
                conditionStr = getString(R.string.task_goal_condition_not_greater);
                break;
        }
        switch (valueType) {
            case 0:
                // Counted goals are floored to an int first; for example, goalValue 2.7 is shown
                // as "2".
                valueStr = String.valueOf((int)Math.floor(goalValue));
                valueUnitStr = getString(R.string.spec_double_space) +
                        getString(R.string.task_value_unit_boolean_format);
                break;
            case 1:
                // Time goals are also floored to whole units before formatting, so any fraction is
                // dropped.
                valueStr = Formats.formatTime((int)Math.floor(goalValue));
                break;
            case 2:
                valueStr = Formats.formatDecimal(goalValue);
                // The unit is appended only when it is set, so a decimal goal without a unit shows
                // the bare number.
                if (!TextUtils.isEmpty(valueUnit)) {
                    valueUnitStr = getString(R.string.spec_double_space) + valueUnit;
                }
                break;
        }
        switch (periodType) {
            case 0:
                periodUnitStr = getString(R.string.task_goal_day_unit);
                break;
            case 1:
                periodUnitStr = getString(R.string.task_goal_week_unit);
                break;
            case 2:
                periodUnitStr = getString(R.string.task_goal_month_unit);
                break;
            case 3:
                periodUnitStr = getString(R.string.task_goal_year_unit);
                break;
            case 4:
                periodUnitStr = getString(R.string.task_goal_general_unit);
                break;
            case 5:
                periodUnitStr = getString(R.string.task_goal_once_unit);
                break;
        }
        // Kept in a field because openFilter passes this same text to the filter screen as the
        // name extra.
        goalText = taskName + getString(R.string.spec_double_space) +
                Formats.goalSummary(this, conditionStr, valueStr, valueUnitStr + getString(R.string.spec_double_slash) + periodUnitStr);
        taskNameView.setText(goalText);
        // Each bound is parsed as yyyy-MM-dd and shown in the localized long style, and an empty
        // bound shows spec_minus instead. A bound in any other format makes LocalDate.parse throw
        // DateTimeParseException.
        taskRangeView.setText((TextUtils.isEmpty(fromDate) ?
                getString(R.string.spec_minus) :
                LocalDate.parse(fromDate, DateTimeFormatter.ofPattern("yyyy-MM-dd")).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)))
                + getString(R.string.spec_double_slash) +
            (TextUtils.isEmpty(toDate) ? getString(R.string.spec_minus) :
                LocalDate.parse(toDate, DateTimeFormatter.ofPattern("yyyy-MM-dd")).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))));
        // A sortOrder outside 0 to 3 leaves the label's previous text unchanged.
        switch (sortOrder) {
            case 0:
                taskSortView.setText(R.string.task_sort_date_desc);
                break;
            case 1:
                taskSortView.setText(R.string.task_sort_date_asc);
                break;
            case 2:
                taskSortView.setText(R.string.task_sort_value_desc);
                break;
            case 3:
                taskSortView.setText(R.string.task_sort_value_asc);
                break;
        }
    }

    /**
     * Sends the current goalText and filter values so the filter screen opens with the settings
     * now in effect. FLAG_ACTIVITY_SINGLE_TOP stops a second FilterActivity from being created if
     * one is already on top of the task.
     */
    public static void openFilter(AchievementListActivity activity) {
        Intent i = new Intent(activity.getApplicationContext(), FilterActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("extra_category", 402);
        i.putExtra("name", activity.goalText);
        i.putExtra("from_date", activity.fromDate);
        i.putExtra("to_date", activity.toDate);
        i.putExtra("sort_order", activity.sortOrder);
        activity.filterLauncher.launch(i);
    }

    @Override
    public final void handleBackPressed() {
        // interstitial only when at least 20 seconds have passed since the last resume
        if (shouldShowRate() &&
                (StringHelpers.now() - lastResumeTime >= 20000L && interstitialAd != null)) {
            interstitialAd.c(this);
        } else {
            // Any failed condition, including an interstitial that was never set, closes the
            // screen at once.
            finish();
        }
    }

    @Override
    public final CursorLoader onCreateLoader(int loaderId, Bundle bundle) {
        // Each placeholder is appended together with its argument, so the array lines up with the
        // question marks. For example, a set fromDate and an empty toDate give "task_id=? AND
        // date_done>=?" with [taskId, fromDate]. Because yyyy-MM-dd strings sort in date order,
        // both bounds act as inclusive date limits.
        StringBuilder selection = new StringBuilder("task_id=?");
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(taskId));
        if (!TextUtils.isEmpty(fromDate)) {
            selection.append(" AND date_done>=?");
            args.add(fromDate);
        }
        if (!TextUtils.isEmpty(toDate)) {
            selection.append(" AND date_done<=?");
            args.add(toDate);
        }
        String[] selectionArgs = new String[args.size()];
        selectionArgs = args.toArray(selectionArgs);
        // onLoadFinished relies on this newest-first order, because each row is compared with the newer row
        // before it.
        return new CursorLoader(this, LogContract.CONTENT_URI, null, selection.toString(), selectionArgs,
                "date_done DESC");
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        // If the cursor is the one already shown, nothing below runs and the current adapter stays
        // in place.
        Cursor cursor = (Cursor)data;
        if (cursor != null) {
            if (!cursor.equals(this.cursor)) {
                // When moveToFirst returns false the query matched no rows, and the help view is
                // shown rather than the none view.
                if (cursor.moveToFirst()) {
                    int dateIndex = cursor.getColumnIndex("date_done");
                    int valueIndex = cursor.getColumnIndex("value_done");
                    ArrayList<DatedAmount> daList = new ArrayList<>();
                    /*
                     * To show values for the current period (week/ month/ year) even
                     * if value is not yet recorded for today, this nextDate is added
                     * first and total value is updated in its loop. If recorded value
                     * is missing for today it will be 0 and the chart will use it.
                     */
                    LocalDate nextDate = LocalDate.now();
                    // nextDate starts as today and moves forward to the newest row's date only if
                    // that row is dated later than today, so the open period always contains the
                    // newest row.
                    LocalDate recentDate = LocalDate.parse(cursor.getString(dateIndex),
                            DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                    if (!nextDate.isAfter(recentDate)) {
                        nextDate = recentDate;
                    }
                    // da holds the period still being summed. For week, month and year its bounds
                    // widen below to the full period around nextDate; for the other codes it stays
                    // a one-day entry on nextDate.
                    DatedAmount da = new DatedAmount(nextDate, nextDate, 0.0);
                    // set begin and end date fields
                    switch (periodType) {
                        case 1: { // week: start of the week and week range
                            LocalDate start = nextDate.with(TemporalAdjusters.previousOrSame(WeekFields.of(Formats.locale(this)).getFirstDayOfWeek()));
                            da = new DatedAmount(start, start.plusDays(6), 0.0);
                            break;
                        }
                        case 2: { // month: start of the month and month range
                            LocalDate start = nextDate.withDayOfMonth(1);
                            da = new DatedAmount(start, start.with(TemporalAdjusters.lastDayOfMonth()), 0.0);
                            break;
                        }
                        case 3: { // year: start of the year and year range
                            LocalDate start = nextDate.withDayOfYear(1);
                            da = new DatedAmount(start, start.with(TemporalAdjusters.lastDayOfYear()), 0.0);
                            break;
                        }
                    }
                    // Each pass compares the row with nextDate, which is the start date on the
                    // first pass and the previous, newer row's date afterwards; at the end of the
                    // pass nextDate takes this row's date.
                    while (!cursor.isAfterLast()) {
                        LocalDate date = LocalDate.parse(cursor.getString(dateIndex),
                                DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                        double value = cursor.getDouble(valueIndex);
                        switch (periodType) {
                            case 0:
                                // daily check
                                if (!date.plusDays(1).isEqual(nextDate)) {
                                    // Days strictly between the row and nextDate get zero entries.
                                    // For example, with nextDate on day 10 and a row on day 7, if
                                    // daysBetween returns 3, the loop adds day 9 and then day 8
                                    // with 0 before day 7's own entry.
                                    int missingDays = Formats.daysBetween(date, nextDate);
                                    for (int i = 1; i < missingDays; i++) {
                                        LocalDate dt = nextDate.minusDays(i);
                                        daList.add(new DatedAmount(dt, dt, 0.0));
                                    }
                                }
                                daList.add(new DatedAmount(date, date, value));
                                break;
                            // Rows are grouped by weeks that start on the locale's first day of
                            // week. When a row falls in an older week, the finished da is added,
                            // the weeks in between get zero entries, and a new da starts with this
                            // row's value. For example, if daysBetween gives 21, missingWeeks is
                            // 3, and the weeks starting at last minus 7 and last minus 14 days are
                            // inserted.
                            case 1: {
                                // weekly check
                                LocalDate curr = date.with(TemporalAdjusters.previousOrSame(WeekFields.of(Formats.locale(this)).getFirstDayOfWeek()));
                                LocalDate last = nextDate.with(TemporalAdjusters.previousOrSame(WeekFields.of(Formats.locale(this)).getFirstDayOfWeek()));
                                if (!curr.isEqual(last)) {
                                    daList.add(da);
                                    int missingDays = Formats.daysBetween(curr, last);
                                    int missingWeeks = Math.floorDiv(missingDays, 7);
                                    for (int i = 1; i < missingWeeks; i++) {
                                        LocalDate dt = last.minusDays(i * 7);
                                        daList.add(new DatedAmount(dt, dt.plusDays(6), 0.0));
                                    }
                                    da = new DatedAmount(curr, curr.plusDays(6), value);
                                } else {
                                    // Same week as the previous row, so the value is added to the
                                    // open total.
                                    da.amount += value;
                                }
                                break;
                            }
                            case 2: {
                                // monthly
                                LocalDate curr = date.withDayOfMonth(1);
                                LocalDate last = nextDate.withDayOfMonth(1);
                                if (!curr.isEqual(last)) {
                                    daList.add(da);
                                    // The count from Formats.monthsBetween sets how many zero months are inserted
                                    // between the row's month and the open one, excluding both.
                                    int missingMonths = Formats.monthsBetween(date, nextDate);
                                    for (int i = 1; i < missingMonths; i++) {
                                        LocalDate dt = last.minusMonths(i).withDayOfMonth(1);
                                        daList.add(new DatedAmount(dt, dt.with(TemporalAdjusters.lastDayOfMonth()), 0.0));
                                    }
                                    da = new DatedAmount(curr, curr.with(TemporalAdjusters.lastDayOfMonth()), value);
                                } else {
                                    da.amount += value;
                                }
                                break;
                            }
                            case 3: {
                                // yearly check
                                LocalDate curr = date.withDayOfYear(1);
                                LocalDate last = nextDate.withDayOfYear(1);
                                if (!curr.isEqual(last)) {
                                    daList.add(da);
                                    int missingMonths = Math.toIntExact(ChronoUnit.YEARS.between(curr, last));
                                    for (int i = 1; i < missingMonths; i++) {
                                        LocalDate dt = last.minusYears(i).withDayOfYear(1);
                                        daList.add(new DatedAmount(dt, dt.with(TemporalAdjusters.lastDayOfYear()), 0.0));
                                    }
                                    da = new DatedAmount(curr, curr.with(TemporalAdjusters.lastDayOfYear()), value);
                                }
                                else {
                                    da.amount += value;
                                }
                                break;
                            }
                            case 4: {
                                // whole task check
                                da.amount += value;
                                da.startDate = date;
                                break;
                            }
                            case 5: {
                                // once check
                                daList.add(new DatedAmount(date, date, value));
                                break;
                            }
                        }
                        // The cursor advances only after the row is read, so isAfterLast ends the
                        // loop right after the last row.
                        cursor.moveToNext();
                        nextDate = date;
                    }
                    // add remaining value for the first date of list
                    switch (periodType) {
                        // Daily and once periods add every entry inside the loop, so only the
                        // grouped periods still hold an open da here.
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            daList.add(da);
                            break;
                    }
                    // sort list
                    switch (sortOrder) {
                        // sortOrder 0 keeps the newest-first order in which the list was built; 1
                        // to 3 re-sort it with the DatedAmount comparators.
                        case 1:
                            daList.sort(DatedAmount.CODE_9);
                            break;
                        case 2:
                            daList.sort(DatedAmount.CODE_10);
                            break;
                        case 3:
                            daList.sort(DatedAmount.CODE_11);
                            break;
                    }
                    // Every fresh cursor gets a new adapter, built from the task's display
                    // settings and the list, which replaces the previous one.
                    adapter = new AchievementAdapter(this, taskName, color, valueType, valueUnit,
                            periodType, conditionType, goalValue, daList);
                    resultList.setAdapter(adapter);
                    // The static callback is set only once data is shown, and onDestroy clears it
                    // again.
                    AchievementAdapter.activityRef = new AchievementResultCallback(this);
                    waitContainer.setVisibility(View.INVISIBLE);
                    noneContainer.setVisibility(View.INVISIBLE);
                    resultList.setVisibility(View.VISIBLE);
                    helpContainer.setVisibility(View.INVISIBLE);
                }
                else {
                    // no records found
                    waitContainer.setVisibility(View.INVISIBLE);
                    resultList.setVisibility(View.INVISIBLE);
                    noneContainer.setVisibility(View.INVISIBLE);
                    helpContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            waitContainer.setVisibility(View.INVISIBLE);
            resultList.setVisibility(View.INVISIBLE);
            noneContainer.setVisibility(View.VISIBLE);
            helpContainer.setVisibility(View.INVISIBLE);
        }
        // Stored after every branch, including a null cursor, so the next delivery is compared
        // with this one.
        this.cursor = cursor;
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

}

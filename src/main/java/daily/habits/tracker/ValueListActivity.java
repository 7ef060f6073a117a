/*
 * Lists the logged values of one task, read through a CursorLoader from the log content provider
 * and filtered by the task id and an optional date range taken from the launch intent. The header
 * shows the task name, the range and a label for the current sort order. Taps on the toolbar, the
 * try-again button and the header cards go to ValueListClickListener. openFilter sends the current
 * name, range and sort to FilterActivity, and its result reaches ValueListResultCallback through
 * filterLauncher. onLoadFinished hands the cursor to ValueAdapter and shows one of the list, help
 * or none containers. Ads appear only for users who are not unlimited.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import app.common.StringHelpers;
import androidx.loader.app.LoaderManager;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.loader.content.Loader;

import androidx.loader.content.CursorLoader;

import f4.a_2;

import decoration.DividerDecoration;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import provider.LogContract;

import settings.handlers.AppPreferences;

import app.handlers.InterstitialAdTrigger;
import app.handlers.SubscriptionBaseActivity;
import app.handlers.ValueListClickListener;
import app.handlers.ValueListResultCallback;

import app.habits.ui.ValueAdapter;

public class ValueListActivity extends SubscriptionBaseActivity implements
        LoaderManager.LoaderCallbacks {

    /**
     * Guards the ad setup in onConnectionEstablished so that it runs once per activity instance.
     * getAndSet checks and marks in one atomic step, so a repeated call returns before
     * MobileAds.initialize or loadAd runs a second time.
     */
    public final AtomicBoolean adInitStarted = new AtomicBoolean(false);
    public FrameLayout waitContainer;
    public ConstraintLayout noneContainer;
    public ConstraintLayout helpContainer;
    public RecyclerView resultList;
    public ValueAdapter adapter;
    /**
     * Sort code shared by updateHeader and onCreateLoader: 0 is date newest first, 1 date oldest
     * first, 2 value highest first and 3 value lowest first. Any other code gives no sort label
     * and falls back to date newest first in the query.
     */
    public int sortOrder;
    /**
     * Optional range bounds as yyyy-MM-dd text, the form updateHeader parses. Null or empty leaves
     * that side open. The same strings are bound as date_done limits in onCreateLoader.
     */
    public String fromDate;
    public String toDate;

    public String name;
    public String description;
    public String startDate;
    public String endDate;
    public String patternCode;
    public String valueUnit;
    public int id;
    public int color;
    public int valueType;
    public int patternSize;
    /**
     * Last cursor delivered to onLoadFinished, kept only to tell whether a new delivery differs.
     * It is null until the first load and again after a failed one.
     */
    public Cursor cursor;

    /**
     * Row count of the last non-empty load. An empty or failed load leaves it unchanged.
     */
    public int itemCount;
    public a_2 mInterstitialAd;
    public long mLastResumeTime;
    public AdView mAdView;
    public AdRequest adRequest;
    public boolean isAdShown;

    /**
     * Registered in a field initializer so the registration happens before the activity starts, as
     * the Activity Result API requires. The result from FilterActivity goes to a
     * ValueListResultCallback bound to this activity.
     */
    public final ActivityResultLauncher<Intent> filterLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ValueListResultCallback(this));

    public boolean isProUser;
    public TextView taskNameView;
    public TextView taskRangeView;
    public TextView taskSortView;

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_value_list;
    }

    @Override
    public final void onConnectionEstablished() {
        // The banner stays hidden unless AdGate allows ads. When ads are allowed, only the first
        // call builds adRequest, initializes MobileAds with an InterstitialAdTrigger and loads the
        // banner.
        if (AdGate.isEnabled()) {
            if (adInitStarted.getAndSet(true)) return;
            adRequest = new AdRequest.Builder().build();
            MobileAds.initialize(this, new InterstitialAdTrigger(this, 9));
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * True only when the user is not unlimited, PREF_IS_RATE_DIALOG is not set and
     * isLaunchedAndInstalled holds. onCreate uses it to decide whether to start the billing
     * connection, and handleBackPressed uses it to decide on the interstitial.
     */
    public final boolean shouldShowInterstitial() {
        return !isProUser &&
                !AppPreferences.getInstance(this).getBooleanPreference("PREF_IS_RATE_DIALOG") &&
                AppPreferences.getInstance(this).isLaunchedAndInstalled();
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);

        this.cursor = null;
        this.isProUser = AppPreferences.getInstance(this).isUnlimited();

        // Missing int extras default to 0. An absent sort_order therefore means date newest first,
        // and an absent id queries task_id 0.
        id = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");
        getIntent().getBooleanExtra("flag", true);
        color = getIntent().getIntExtra("color", 0);
        description = getIntent().getStringExtra("description");
        startDate = getIntent().getStringExtra("start_date");
        endDate = getIntent().getStringExtra("end_date");
        patternSize = getIntent().getIntExtra("pattern_size", 0);
        patternCode = getIntent().getStringExtra("pattern_code");
        valueType = getIntent().getIntExtra("task_value_type", 0);
        valueUnit = getIntent().getStringExtra("task_value_unit");
        fromDate = getIntent().getStringExtra("from_date");
        toDate = getIntent().getStringExtra("to_date");
        sortOrder = getIntent().getIntExtra("sort_order", 0);
        itemCount = 0;
        mInterstitialAd = null;
        isAdShown = false;
        // The banner starts hidden, and only onConnectionEstablished can make it visible.
        mAdView = findViewById(R.id.ad_view);
        mAdView.setVisibility(View.GONE);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        // ValueListClickListener gets one code per control: 0 for navigation, 1 for try again, and
        // 2 to 4 for the goal, range and sort cards.
        toolbar.setNavigationOnClickListener(new ValueListClickListener(this, 0));

        noneContainer = findViewById(R.id.none_container);
        helpContainer = findViewById(R.id.help_container);
        waitContainer = findViewById(R.id.wait_container);

        TextView mTextViewDataError = findViewById(R.id.text_view_error);
        mTextViewDataError.setTypeface(lightTypeface);

        TextView textViewNone = findViewById(R.id.text_view_info);
        textViewNone.setTypeface(lightTypeface);
        textViewNone.setText(getString(R.string.log_none));

        MaterialButton btnTryAgain = findViewById(R.id.btn_try_again);
        btnTryAgain.setTypeface(blackTypeface);
        btnTryAgain.setOnClickListener(new ValueListClickListener(this, 1));

        resultList = findViewById(R.id.result_list_view);
        resultList.setNestedScrollingEnabled(false);
        resultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        resultList.addItemDecoration(new DividerDecoration(this, true));

        MaterialButton infoButton = findViewById(R.id.btn_info);
        infoButton.setVisibility(View.GONE);

        this.taskNameView = findViewById(R.id.text_view_task_name);
        this.taskNameView.setTypeface(lightTypeface);
        this.taskRangeView = findViewById(R.id.text_view_task_range);
        this.taskRangeView.setTypeface(lightTypeface);
        this.taskSortView = findViewById(R.id.text_view_task_sort);
        this.taskSortView.setTypeface(lightTypeface);

        // Reads the header views found just above and the extras read earlier, so this call must
        // stay after both.
        updateHeader();

        MaterialCardView goalCard = findViewById(R.id.card_task_goal);
        goalCard.setOnClickListener(new ValueListClickListener(this, 2));

        MaterialCardView rangeCard = findViewById(R.id.card_task_range);
        rangeCard.setOnClickListener(new ValueListClickListener(this, 3));

        MaterialCardView sortCard = findViewById(R.id.card_task_sort);
        sortCard.setOnClickListener(new ValueListClickListener(this, 4));

        // The adapter starts without a cursor until onLoadFinished supplies one. activityRef is
        // static, so it outlives this instance unless onDestroy clears it.
        adapter = new ValueAdapter(this, color, name, valueType, valueUnit);
        resultList.setAdapter(adapter);
        ValueAdapter.activityRef = new ValueListResultCallback(this);

        // Only the wait container shows until the first load result. onLoadFinished then reveals
        // one of the list, help or none containers.
        waitContainer.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.INVISIBLE);
        noneContainer.setVisibility(View.INVISIBLE);
        helpContainer.setVisibility(View.INVISIBLE);

        // Init and start the Loader
        LoaderManager.getInstance(this).initLoader(0, Bundle.EMPTY, ValueListActivity.this);

        // The billing connection is started only when an interstitial could be shown, so users who
        // will see none skip it.
        if (shouldShowInterstitial())
            startBillingConnection(false);
    }

    public final void updateHeader() {
        this.taskNameView.setText(this.name);

        // Each bound is parsed as ISO yyyy-MM-dd and shown in the device's long localized date
        // style. An empty or null bound shows the spec_minus string instead, and text in any other
        // format makes LocalDate.parse throw.
        final String startDateStr =
                TextUtils.isEmpty(fromDate) ? getString(R.string.spec_minus) :
                        LocalDate.parse(fromDate, DateTimeFormatter.ofPattern("yyyy-MM-dd")).
                                format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG));

        final String endDateStr =
                TextUtils.isEmpty(toDate) ? getString(R.string.spec_minus) :
                        LocalDate.parse(toDate, DateTimeFormatter.ofPattern("yyyy-MM-dd")).
                                format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG));

        String rangeText = startDateStr + this.getString(R.string.spec_double_slash) + endDateStr;
        this.taskRangeView.setText(rangeText);

        // A code outside 0 to 3 matches no case and leaves the sort label as it was.
        switch (sortOrder) {
            case 0:
                this.taskSortView.setText(R.string.task_sort_date_desc);
                return;
            case 1:
                this.taskSortView.setText(R.string.task_sort_date_asc);
                return;
            case 2:
                this.taskSortView.setText(R.string.task_sort_value_desc);
                return;
            case 3:
                this.taskSortView.setText(R.string.task_sort_value_asc);
                return;
        }
    }

    @Override
    public final CursorLoader onCreateLoader(int loaderId, Bundle bundle) {
        android.net.Uri uri;

        StringBuilder selection = new StringBuilder("task_id=?");
        List<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(String.valueOf(id));

        if (!TextUtils.isEmpty(fromDate)) {
            selection.append(" AND date_done>=?");
            selectionArgs.add(fromDate);
        }

        if (!TextUtils.isEmpty(toDate)) {
            selection.append(" AND date_done<=?");
            selectionArgs.add(toDate);
        }

        final String sortOrderStr;
        // Uses the same codes as updateHeader to pick the ORDER BY clause.
        switch (sortOrder) {
            case 0:
                sortOrderStr = "date_done DESC";
                break;
            case 1:
                sortOrderStr = "date_done ASC";
                break;
            case 2:
                sortOrderStr = "value_done DESC";
                break;
            case 3:
                sortOrderStr = "value_done ASC";
                break;
            default:
                sortOrderStr = "date_done DESC";
        }

        uri = LogContract.CONTENT_URI;

        // Create new cursor loader for the log entries of the task with specific id.
        return new CursorLoader(this, uri, null, selection.toString(), selectionArgs.toArray(new String[selectionArgs.size()]), sortOrderStr);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor dataCursor = (Cursor) data;

        if (dataCursor != null) { // No error
            // Update the data if cursor is changed
            if (!dataCursor.equals(cursor)) {
                // moveToFirst both positions the cursor and reports whether it holds any row.
                if (dataCursor.moveToFirst()) {
                    // Update cursor data

                    // Update entries count
                    itemCount = dataCursor.getCount();

                    // Update the data that the adapter uses to create ViewHolders
                    adapter.cursor = dataCursor;

                    // Update the data for each RecyclerView item
                    adapter.notifyDataSetChanged();

                    while (!dataCursor.isAfterLast()) {
                        dataCursor.moveToNext();
                    }

                    waitContainer.setVisibility(View.INVISIBLE);
                    noneContainer.setVisibility(View.INVISIBLE);
                    resultList.setVisibility(View.VISIBLE);
                    helpContainer.setVisibility(View.INVISIBLE);
                } else {
                    waitContainer.setVisibility(View.INVISIBLE);
                    resultList.setVisibility(View.INVISIBLE);
                    noneContainer.setVisibility(View.INVISIBLE);
                    helpContainer.setVisibility(View.VISIBLE);
                }
            }
        } else { // Error loading data
            waitContainer.setVisibility(View.INVISIBLE);
            resultList.setVisibility(View.INVISIBLE);
            noneContainer.setVisibility(View.VISIBLE);
            helpContainer.setVisibility(View.INVISIBLE);
        }

        // Update the reference to the stored cursor
        cursor = dataCursor;
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        // Not implemented
    }

    @Override
    public final void handleBackPressed() {
        // The gap is measured against the StringHelpers.now() value saved in onResume, so each return to the
        // screen restarts the 20000 threshold. Without a loaded ad the activity finishes directly.
        if (shouldShowInterstitial() && (StringHelpers.now() - mLastResumeTime) >= 20000) {
            // Only show an ad if one has been loaded
            if (mInterstitialAd != null) {
                // This branch does not call finish itself.
                mInterstitialAd.c(ValueListActivity.this);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // handleBackPressed reads this to hold back the interstitial for a while after each resume.
        mLastResumeTime = StringHelpers.now();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The static callback holds this screen; it goes with it.
        ValueAdapter.activityRef = null;
    }

    /**
     * Sends extra_category 401 with the current name, range and sort, and launches through
     * filterLauncher so the result comes back to ValueListResultCallback. FLAG_ACTIVITY_SINGLE_TOP
     * stops a second FilterActivity from being stacked when one is already on top.
     */
    public static void openFilter(ValueListActivity valueListActivity) {

        Intent i = new Intent(valueListActivity.getApplicationContext(), FilterActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("extra_category", 401);
        i.putExtra("name", valueListActivity.name);
        i.putExtra("from_date", valueListActivity.fromDate);
        i.putExtra("to_date", valueListActivity.toDate);
        i.putExtra("sort_order", valueListActivity.sortOrder);
        valueListActivity.filterLauncher.launch(i);
    }

}

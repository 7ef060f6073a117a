/*
 * Runs the main screen: a day pager of per-day task lists, plus week and month calendar pagers
 * inside a sliding panel. All three are fed by a CursorLoader over DataContract, whose rows become
 * Reminder objects in one list that every pager adapter shares. onCreate handles the first-run
 * redirect, the notification channel, the dialogs and the views. onResume then shows a wait state
 * and starts billing, and checkTaskLimit, run from the billing callbacks onSkuDetailsLoaded and
 * onBillingReady, restarts the loader. onLoadFinished builds the adapters on the first load and
 * only swaps task lists afterwards. EventBus events, handled on the main thread between onStart
 * and onStop, drive date moves, the add and done dialogs, result logging and task editing, while
 * AppPreferences flags steer the rate, notification, ad and back-press behaviour.
 */
package daily.habits.tracker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import app.common.Formats;
import androidx.loader.app.LoaderManager;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import app.handlers.DrawerItemClickListener;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import androidx.core.content.ContextCompat;

import androidx.loader.app.LoaderManager.LoaderCallbacks;

import daily.habits.tracker.calendar.CalendarViewPager;
import daily.habits.tracker.messages.MessagesActivity;

import app.model.Reminder;
import app.model.Schedule;
import app.model.Tag;

import androidx.appcompat.app.AlertDialog;
import dialogs.TaskSelectListener;

import app.ui.habit.CalendarFragment;
import app.ui.habit.DayCellUpdater;
import app.ui.habit.DayFragment;

import app.habits.ui.CalendarPagerAdapter;
import app.habits.ui.SelectItemAdapter;
import app.habits.ui.WeekPagerAdapter;

import app.handlers.CalendarPanelListener;
import app.handlers.DateCellRefresher;
import app.handlers.DateChangeListener;
import app.handlers.HabitClickListener;
import app.handlers.InterstitialAdTrigger;
import app.handlers.MainActivityCallbacks;
import app.handlers.MainActivityTask;
import app.handlers.MainDrawerClickListener;
import app.handlers.RateDialogCancelListener;
import app.handlers.SubscriptionBaseActivity;
import app.handlers.TaskValueSaveClickListener;

import settings.handlers.AppPreferences;

import provider.DataContract;
import provider.LogContract;
import provider.TasksContract;

import ads.AdRequest;
import ads.AdRequestBuilder;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.appcompat.content.res.AppCompatResources;

import events.CalendarMoveEvent;
import events.DateSelectEvent;
import app.events.HabitLogEvent;
import events.TaskClickEvent;

import androidx.loader.content.CursorLoader;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import showcase.ShowCaseView;

import channels.NotificationHelper;

import notifications.NotificationSetup;

import runnables.DelayedAction;

/**
 * Implements the loader callbacks for loader id 0, which loadPurchases restarts. onCreateLoader
 * ignores the id and the bundle, so every restart runs the same query.
 */
public class MainActivity extends SubscriptionBaseActivity implements LoaderCallbacks {
    public static final int DEFAULT_MODE = 0;
    /**
     * The day, week and month pagers all number their pages from 50000, the page that shows
     * baseDate. On the day pager, page p shows baseDate plus (p - 50000) days, so page 50003 is
     * three days after it.
     */
    public CalendarViewPager dayPager;
    public WeekPagerAdapter dayAdapter;
    public CalendarViewPager weekPager;
    public CalendarPagerAdapter weekAdapter;
    public CalendarViewPager monthPager;
    public CalendarPagerAdapter monthAdapter;
    public SlidingUpPanelLayout slidingLayout;
    /**
     * baseDate, selectedDate and maxDate all start as today in onCreate. baseDate anchors page
     * 50000 of every pager, and selectedDate follows taps on calendar cells.
     */
    public LocalDate baseDate;
    public LocalDate selectedDate;
    public LocalDate maxDate;
    /**
     * Set to true by the CalendarMoveEvent handler just before it moves the day pager, and only
     * when the page really changes.
     */
    public boolean isDateSelected;
    /**
     * True from onCreate until the first new, non-null cursor is handled. It gates adapter
     * creation, the one-time tutorial or prompt follow-up, checkTaskLimit, and the wait state
     * shown by onResume.
     */
    public boolean isInitialLoad;
    public DrawerLayout drawerLayout;
    public ConstraintLayout noneContainer;
    public RelativeLayout dataContainer;
    public FrameLayout waitContainer;
    public RelativeLayout weekLayout;
    public Animation rotateOpenAnim;
    public Animation rotateCloseAnim;
    public Animation fromBottomAnim;
    public FloatingActionButton menuFab;
    public ExtendedFloatingActionButton unlimitedFab;
    public ExtendedFloatingActionButton taskGoalsFab;
    public ExtendedFloatingActionButton taskHistoryFab;
    public ExtendedFloatingActionButton taskListFab;
    public View dividerLine;
    public TextView doneTitleView;
    public boolean isSelectionPending;
    public MaterialButton tryAgainButton;
    /**
     * Keeps loadRunnable from being posted twice to the handler; it is set right after the first
     * post.
     */
    public boolean isLoadScheduled;
    /**
     * Read by toggleFabMenu and by back handling. It is true while the four extended buttons of
     * the FAB menu are shown.
     */
    public boolean isFabMenuOpen;
    public TextInputLayout resultInputLayout;
    public TextInputEditText resultEditText;
    public AlertDialog rateDialog;
    public AlertDialog doneDialog;
    public TextInputLayout valueInputLayout;
    public TextInputEditText valueEditText;
    /**
     * Reminder objects in cursor order, rebuilt from each new cursor. The three pager adapters are
     * given this list, and later loads assign the replacement to each of them.
     */
    public ArrayList tasks;
    /**
     * Tag entries that match tasks index for index. They back the autocomplete in the add dialog.
     */
    public ArrayList taskNames;
    public SelectItemAdapter taskNameAdapter;
    public AutoCompleteTextView taskAutoComplete;
    public MaterialToolbar toolbar;
    public MaterialButton doneConfirmButton;
    public MaterialButton addConfirmButton;
    public MaterialButton doneSecondaryButton;
    public AlertDialog addDialog;
    /**
     * Cached unlimited state. onResume starts a new activity when this no longer matches the state
     * AppPreferences reports, and several views and prompts read it in between.
     */
    public boolean isUnlimited;
    public LinearLayout valueLayout;
    /**
     * Tutorial views. While the list is non-empty, a back press dismisses all of them instead of
     * doing anything else.
     */
    public ArrayList<ShowCaseView> showcaseViews;
    public final ActivityResultLauncher intentLauncher = this
            .registerForActivityResult(new StartActivityForResult(), new MainActivityCallbacks(this));
    /**
     * Built once in onConnectionEstablished and then handed to the banner's loadAd.
     */
    public AdRequest adRequest;
    public AdView adView;
    /**
     * Time in milliseconds of the last back press that only showed the exit hint. It stays 0 until
     * then, so the first such press never exits.
     */
    public long lastBackPressTime;
    /**
     * Switched to true by the first onConnectionEstablished call that sets up ads, so that setup
     * runs at most once per activity instance.
     */
    public final AtomicBoolean adRequested = new AtomicBoolean(false);
    /**
     * The cursor last handed to onLoadFinished, null included. A delivery equal to it is ignored.
     */
    public Cursor lastCursor;
    /**
     * The no-argument constructor binds this handler to the looper of the constructing thread,
     * which for an activity is the main thread.
     */
    public final Handler handler = new Handler();
    /**
     * Posted at most once, from the first load in onLoadFinished, with isLoadScheduled keeping out
     * a second post.
     */
    public final MainActivityTask loadRunnable = new MainActivityTask(this, 3);
    public AlertDialog notificationDialog;
    public int selectedPosition;
    
    /**
     * Starts SendActivity with both subscription states as extras: is_sub_1 carries the monthly
     * one and is_sub_2 the yearly one. The intent is built from the application context but
     * started from the activity.
     */
    public static void openSendScreen(final MainActivity mainActivity) {
        final Intent intent = new Intent(mainActivity.getApplicationContext(), SendActivity.class);
        intent.putExtra("is_sub_1", mainActivity.hasMonthlySubscription);
        intent.putExtra("is_sub_2", mainActivity.hasYearlySubscription);
        mainActivity.startActivity(intent);
    }
    
    /**
     * Passes the same two subscription extras as openSendScreen, here to MessagesActivity.
     */
    public static void openMessagesScreen(final MainActivity mainActivity) {
        final Intent intent = new Intent(mainActivity.getApplicationContext(), MessagesActivity.class);
        intent.putExtra("is_sub_1", mainActivity.hasMonthlySubscription);
        intent.putExtra("is_sub_2", mainActivity.hasYearlySubscription);
        mainActivity.startActivity(intent);
    }
    
    /**
     * When Formats.isOnline fails, only a no-connection toast shows. Otherwise the rate flag is cleared and
     * the market link opens, falling back to the http link when no app handles it.
     */
    public static void openMarketPage(final MainActivity mainActivity) {
        if (Formats.isOnline(mainActivity)) {
            AppPreferences.getInstance(mainActivity).clearFlag("PREF_IS_RATE_DIALOG");
            try {
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(mainActivity.getString(R.string.link_market, new Object[]{mainActivity.getPackageName()}))));
            } catch (ActivityNotFoundException ex) {
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(mainActivity.getString(R.string.link_http, new Object[]{mainActivity.getPackageName()}))));
            }
        } else {
            Toast.makeText(mainActivity, mainActivity.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Uses the View visibility constants VISIBLE (0), INVISIBLE (4) and GONE (8). Opening shows
     * the four extended buttons, slides them in from the bottom and rotates the menu button open.
     * Closing only hides them and rotates the menu button back.
     */
    public static void toggleFabMenu(final MainActivity mainActivity) {
        int visibility;
        // isFabMenuOpen still holds the state from before this toggle. It flips only at the end,
        // so every check above that line sees the old state.
        if (!mainActivity.isFabMenuOpen) {
            visibility = 0;
        } else {
            visibility = 4;
        }
        // On unlimited installs the unlimited button is GONE in both directions, so it takes no
        // space, and its slide-in is skipped. On other installs it follows the other three
        // buttons.
        int unlimitedVisibility;
        if (mainActivity.isUnlimited) {
            unlimitedVisibility = 8;
        } else {
            unlimitedVisibility = visibility;
        }
        mainActivity.unlimitedFab.setVisibility(unlimitedVisibility);
        mainActivity.taskGoalsFab.setVisibility(visibility);
        mainActivity.taskHistoryFab.setVisibility(visibility);
        mainActivity.taskListFab.setVisibility(visibility);
        if (!mainActivity.isFabMenuOpen) {
            mainActivity.menuFab.startAnimation(mainActivity.rotateOpenAnim);
            if (!mainActivity.isUnlimited) {
                mainActivity.unlimitedFab.startAnimation(mainActivity.fromBottomAnim);
            }
            mainActivity.taskGoalsFab.startAnimation(mainActivity.fromBottomAnim);
            mainActivity.taskHistoryFab.startAnimation(mainActivity.fromBottomAnim);
            mainActivity.taskListFab.startAnimation(mainActivity.fromBottomAnim);
        } else {
            mainActivity.menuFab.startAnimation(mainActivity.rotateCloseAnim);
        }
        mainActivity.isFabMenuOpen = !mainActivity.isFabMenuOpen;
    }
    
    /**
     * Handles a tap on a calendar cell. Mode 2 reads the week pager; mode 1, and any other mode,
     * reads the month pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doThis(final CalendarMoveEvent calendarMoveEvent) {
        CalendarViewPager viewPager;
        if (calendarMoveEvent.mode == 2) {
            viewPager = this.weekPager;
        } else {
            viewPager = this.monthPager;
        }
        // The pager's page distance from 50000 goes to Formats.cellDate together with the cell
        // index and the mode. For example, a week pager on page 50001 passes offset 1.
        this.selectedDate = Formats.cellDate(this.baseDate, viewPager.getCurrentItem() - 50000, calendarMoveEvent.index, calendarMoveEvent.mode, this);
        // Syncs the week strip with the new date at once, without the 500 ms delay.
        this.scrollToSelectedDate(false);
        // Day offset of the new date: a date three days after baseDate gives 3, so the target day
        // page is 50003.
        final int monthPageOffset = Formats.daysBetween(this.baseDate, this.selectedDate);
        final CalendarViewPager dayPager = this.dayPager;
        // isDateSelected is set before setCurrentItem, so it is already true when the page change
        // is reported. The move animates only when the tap came from the week pager (mode 2).
        if (monthPageOffset + 50000 != dayPager.getCurrentItem()) {
            this.isDateSelected = true;
            dayPager.setCurrentItem(monthPageOffset + 50000, calendarMoveEvent.mode == 2);
        }
        // A pick from the month grid also collapses the panel that holds that grid.
        if (calendarMoveEvent.mode == 1) {
            this.slidingLayout.setPanelState(PanelState.COLLAPSED);
        }
    }

    /**
     * Records selectedDate as the week adapter's currentDate, marks the selected weekday on the
     * visible week pages, and then brings the week pager to the week of that date.
     */
    public final void scrollToSelectedDate(final boolean delayed) {
        this.weekAdapter.currentDate = this.selectedDate;
        final int currentItem = this.weekPager.getCurrentItem();
        // Pages are counted from 50000, the page of the base date.
        final int selectedPage = Formats.weekPageOffset(this.baseDate, this.selectedDate, this) + 50000;
        // Offsets -1, 0 and 1 cover the current page and its two neighbours, the pages that an
        // offscreen limit of 1 keeps alive. The page holding the selected date gets its weekday
        // index, and the other two get -1 so that any earlier mark is cleared.
        for (int offset = -1; offset < 2; offset++) {
            final int page = currentItem + offset;
            ((CalendarFragment) this.weekAdapter.instantiateItem(this.weekPager, page))
                    .selectRadioItem(page == selectedPage ? Formats.weekdayIndex(this, this.selectedDate) : -1);
        }
        // Computed the same way as selectedPage. Nothing moves when the pager already shows that
        // week.
        final int targetPage = Formats.weekPageOffset(this.baseDate, this.selectedDate, this) + 50000;
        if (targetPage != currentItem) {
            // With delayed set, the move is a DelayedAction posted on the pager after 500 ms.
            // Otherwise the pager jumps at once without animation.
            if (delayed) {
                this.weekPager.postDelayed(new DelayedAction(this, targetPage, 8), 500L);
            } else {
                this.weekPager.setCurrentItem(targetPage, false);
            }
        }
    }

    /**
     * Writes one task's result for one date as a single-operation batch under the provider
     * authority. A non-zero value inserts a log row holding task_id, date_done and value_done,
     * while zero deletes the rows that match that task and date, so a zero means the result is
     * cleared. For example, 2.5 for task 7 inserts one row, and 0.0 for task 7 removes its row for
     * that date. The date text must equal the stored date_done text; the HabitLogEvent handler
     * formats it as yyyy-MM-dd.
     */
    public final void saveTaskResult(final int taskId, final String date, final double value) throws OperationApplicationException, RemoteException {
        final ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        ContentProviderOperation.Builder builder;
        if (value != 0.0) {
            final ContentValues values = new ContentValues();
            values.put("task_id", Integer.valueOf(taskId));
            values.put("date_done", date);
            values.put("value_done", Double.valueOf(value));
            builder = ContentProviderOperation.newInsert(LogContract.CONTENT_URI).withValues(values);
        } else {
            builder = ContentProviderOperation.newDelete(LogContract.CONTENT_URI)
                    .withSelection("task_id =? AND date_done == ?", new String[]{Integer.toString(taskId), date});
        }
        operations.add(builder.build());
        // The HabitLogEvent handler catches SQLException apart from the two declared exceptions
        // and shows a different message for it.
        this.getContentResolver().applyBatch("daily.habits.tracker", operations);
    }
    
    /**
     * Applies a just-saved amount to the cached DayFragment for date without reloading: it updates
     * the entry, recounts the day and posts view refreshes. groupIndex and entryIndex pick the
     * Schedule and the Reminder inside dayFragment.taskGroups, and taskId finds the row's views by
     * tag. b chooses between two refresh paths and also gates the doneTaskCount recount and the
     * calendar-cell refresh.
     */
    public final void updateTaskProgress(final LocalDate date, final int groupIndex, final int taskId, final int entryIndex, final double amount, final int valueType, final String valueUnit, final boolean b) {
        // instantiateItem returns the fragment of the date's day page, which is 50000 plus the
        // days from baseDate.
        final DayFragment dayFragment = (DayFragment) this.dayAdapter.instantiateItem(this.dayPager, 50000 + Formats.daysBetween(this.baseDate, date));
        final Schedule schedule = (Schedule) dayFragment.taskGroups.get(groupIndex);
        final Reminder reminder = (Reminder) schedule.entries.get(entryIndex);
        // Read before amount is overwritten, so it tells whether the entry was done before this
        // change.
        final boolean wasDone = reminder.hasAmount();
        reminder.amount = amount;
        // For example, 3.0 gives sign 1, 0.0 gives 0 and -2.0 gives -1.
        final int sign;
        if (amount > 0.0) {
            sign = 1;
        } else if (amount == 0.0) {
            sign = 0;
        } else {
            sign = -1;
        }
        // itemCount changes only when the day's done state flips: clearing an amount lowers it by
        // one, a first non-zero amount, positive or negative, raises it by one.
        int newItemCount = reminder.itemCount;
        if (sign == 0 && wasDone) {
            newItemCount = reminder.itemCount - 1;
        } else if (sign != 0 && !wasDone) {
            newItemCount = reminder.itemCount + 1;
        }
        reminder.itemCount = newItemCount;
        // The adapter is pointed at the fragment's own group list, which already holds the changed
        // entry.
        final ArrayList groups = dayFragment.taskAdapter.items = dayFragment.taskGroups;
        // totalTaskCount is rebuilt from zero and ends as the number of entries, across all
        // groups, whose hasAmount holds. doneTaskCount is rebuilt as the sum of countActive over
        // the groups only when b is set; otherwise it keeps its old value.
        dayFragment.totalTaskCount = 0;
        if (b) {
            dayFragment.doneTaskCount = 0;
        }
        for (final Schedule group : (ArrayList<Schedule>) groups) {
            int doneEntries = 0;
            for (final Reminder entry : (ArrayList<Reminder>) group.entries) {
                doneEntries += entry.hasAmount() ? 1 : 0;
            }
            dayFragment.totalTaskCount = doneEntries + dayFragment.totalTaskCount;
            if (b) {
                dayFragment.doneTaskCount = group.countActive() + dayFragment.doneTaskCount;
            }
        }
        // Only a positive amount counts as done for the views below. A negative amount still
        // raised itemCount above, in the same way as a positive one.
        final boolean isDone = sign > 0;
        // The check box and value text are refreshed after 500 ms when b is set or when the entry
        // is not done. They are found by the tag prefix plus the task id, for example
        // TASK_CHECK_7, and the refresh is skipped if either view is not on screen.
        if (b || !isDone) {
            final CheckBox checkBox = (CheckBox) dayFragment.taskListView.findViewWithTag("TASK_CHECK_" + taskId);
            final TextView textView = (TextView) dayFragment.taskListView.findViewWithTag("TASK_VALUE_" + taskId);
            if (checkBox != null && textView != null) {
                new Handler(Looper.getMainLooper()).postDelayed(new DayCellUpdater(dayFragment, checkBox, isDone, valueType, textView, amount, valueUnit), 500L);
            }
        }
        // Marking done without b refreshes the group row and the progress text at once. With
        // progressMode 1 the text gets completedTaskCount; otherwise it gets completedTaskCount
        // minus doneTaskCount, so 5 and 2 give 3.
        if (!b && isDone) {
            dayFragment.taskAdapter.notifyItemRangeChanged(groupIndex, 1, null);
            dayFragment.progressText.setText(Formats.progressText(dayFragment.requireContext(), dayFragment.totalTaskCount, (dayFragment.progressMode == 1) ? dayFragment.completedTaskCount : (dayFragment.completedTaskCount - dayFragment.doneTaskCount)));
        } else {
            // Every other case refreshes the same group row through a DelayedAction posted on the
            // main looper.
            final Handler handler = new Handler(Looper.getMainLooper());
            final DelayedAction delayedAction = new DelayedAction(dayFragment, groupIndex, 9);
            long rowDelay;
            // Clearing a task whose valueType is non-zero waits 1000 ms instead of 500 ms.
            if (valueType != 0 && !isDone) {
                rowDelay = 1000L;
            } else {
                rowDelay = 500L;
            }
            handler.postDelayed(delayedAction, rowDelay);
        }
        // The date's calendar cell is refreshed only when b is set, completedTaskCount is above
        // zero and the change crosses the full mark. That means done with doneTaskCount equal to
        // completedTaskCount, or not done with doneTaskCount one below it. With completedTaskCount
        // 4, marking done at doneTaskCount 4 triggers it, clearing at 3 triggers it too, and
        // clearing at 2 does not.
        if (b && dayFragment.completedTaskCount > 0 && ((isDone && dayFragment.doneTaskCount == dayFragment.completedTaskCount) || (!isDone && dayFragment.doneTaskCount == dayFragment.completedTaskCount - 1))) {
            final Handler handler2 = new Handler(Looper.getMainLooper());
            final DateCellRefresher dateCellRefresher = new DateCellRefresher(this, date, amount);
            long cellDelay;
            // The cell waits 1000 ms only for a zero amount on a task whose valueType is non-zero.
            // A negative amount has a non-zero sign, so it waits 500 ms.
            if (valueType == 0 || sign != 0) {
                cellDelay = 500L;
            } else {
                cellDelay = 1000L;
            }
            handler2.postDelayed(dateCellRefresher, cellDelay);
        }
        // The rate prompt is scheduled only while AppPreferences reports it as due and
        // Formats.isOnline passes.
        if (AppPreferences.getInstance(this).shouldShowRateDialog() && Formats.isOnline(this)) {
            // The rate prompt waits 2000 ms after clearing a task with non-zero valueType and 1500 ms
            // otherwise. Either way it lands after the row and cell updates posted above.
            new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(this, 1), (valueType != 0 && sign == 0) ? 2000L : 1500L);
        }
    }

    /**
     * Queries every column of DataContract.CONTENT_URI with no selection, arguments or sort order.
     */
    @Override
    public final CursorLoader onCreateLoader(final int id, final Bundle args) {
        return new CursorLoader(this, DataContract.CONTENT_URI, null, null, null, null);
    }

    /**
     * Turns a delivered cursor into the screen state. A null cursor shows the error layout with a
     * retry button, and a cursor equal to the previous one changes nothing. A new cursor either
     * starts a fresh activity, when the data-change flag is set, or rebuilds tasks and shows the
     * data.
     */
    @Override
    public final void onLoadFinished(final androidx.loader.content.Loader loader, final Object o) {
        final Cursor lastCursor = (Cursor) o;
        // Null stands for a failed query. The menu items and the navigation icon are hidden, so
        // the retry button is the only action left, and the drawer lock is left as it was.
        if (lastCursor == null) {
            this.toolbar.getMenu().getItem(0).setVisible(false);
            this.toolbar.getMenu().getItem(1).setVisible(false);
            this.toolbar.setNavigationIcon(null);
            this.waitContainer.setVisibility(View.INVISIBLE);
            this.dataContainer.setVisibility(View.INVISIBLE);
            this.tryAgainButton.setVisibility(View.VISIBLE);
            // The retry button uses MainDrawerClickListener code 11.
            this.tryAgainButton.setOnClickListener(new MainDrawerClickListener(this, 11));
            this.noneContainer.setVisibility(View.VISIBLE);
        } else if (!lastCursor.equals(this.lastCursor)) {
            // While PREF_IS_DATA_VALUE_CHANGE is set, a fresh MainActivity is started instead of
            // this one being patched, and that new onCreate calls setDataValueChanged(false).
            if (AppPreferences.getInstance(this).prefs.getBoolean("PREF_IS_DATA_VALUE_CHANGE", false)) {
                final Context applicationContext = this.getApplicationContext();
                this.startActivity(new Intent(applicationContext, MainActivity.class));
            } else {
                // tasks gets a new list rather than being cleared, so the adapters keep the old
                // list until it is reassigned below.
                this.tasks = new ArrayList();
                if (lastCursor.moveToFirst()) {
                    final int columnIndex = lastCursor.getColumnIndex("task_id");
                    final int columnIndex2 = lastCursor.getColumnIndex("task_name");
                    final int columnIndex3 = lastCursor.getColumnIndex("task_description");
                    final int columnIndex4 = lastCursor.getColumnIndex("task_start_date");
                    final int columnIndex5 = lastCursor.getColumnIndex("task_end_date");
                    final int columnIndex6 = lastCursor.getColumnIndex("task_pattern_size");
                    final int columnIndex7 = lastCursor.getColumnIndex("task_pattern_code");
                    final int columnIndex8 = lastCursor.getColumnIndex("area_id");
                    final int columnIndex9 = lastCursor.getColumnIndex("area_name");
                    final int columnIndex10 = lastCursor.getColumnIndex("area_color");
                    final int columnIndex11 = lastCursor.getColumnIndex("log_task_date_done_list");
                    final int columnIndex12 = lastCursor.getColumnIndex("task_value_type");
                    final int columnIndex13 = lastCursor.getColumnIndex("task_value_unit");
                    final int columnIndex14 = lastCursor.getColumnIndex("task_goal_day_condition");
                    final int columnIndex15 = lastCursor.getColumnIndex("task_goal_day_value");
                    final int columnIndex16 = lastCursor.getColumnIndex("task_goal_week_condition");
                    final int columnIndex17 = lastCursor.getColumnIndex("task_goal_week_value");
                    final int columnIndex18 = lastCursor.getColumnIndex("task_goal_month_condition");
                    final int columnIndex19 = lastCursor.getColumnIndex("task_goal_month_value");
                    final int columnIndex20 = lastCursor.getColumnIndex("task_goal_year_condition");
                    final int columnIndex21 = lastCursor.getColumnIndex("task_goal_year_value");
                    final int columnIndex22 = lastCursor.getColumnIndex("task_goal_general_condition");
                    final int columnIndex23 = lastCursor.getColumnIndex("task_goal_general_value");
                    final int columnIndex24 = lastCursor.getColumnIndex("task_goal_once_condition");
                    final int columnIndex25 = lastCursor.getColumnIndex("task_goal_once_value");
                    // Each row becomes one Reminder, appended in cursor order.
                    while (!lastCursor.isAfterLast()) {
                        // All six goal kinds (day, week, month, year, general, once) are read the
                        // same way. A NULL condition column gives flag false, condition 0 and
                        // value 0.0; otherwise the flag is true and the condition int and the
                        // value double are read. For example, condition 2 with value 30.0 gives
                        // true, 2 and 30.0.
                        final boolean dayGoalMissing = lastCursor.isNull(columnIndex14);
                        int int1 = 0;
                        double double1 = 0.0;
                        boolean b;
                        if (!dayGoalMissing) {
                            b = true;
                            int1 = lastCursor.getInt(columnIndex14);
                            double1 = lastCursor.getDouble(columnIndex15);
                        } else {
                            b = false;
                        }
                        final boolean weekGoalMissing = lastCursor.isNull(columnIndex16);
                        int int2 = 0;
                        double double2 = 0.0;
                        boolean b2;
                        if (!weekGoalMissing) {
                            b2 = true;
                            int2 = lastCursor.getInt(columnIndex16);
                            double2 = lastCursor.getDouble(columnIndex17);
                        } else {
                            b2 = false;
                        }
                        final boolean monthGoalMissing = lastCursor.isNull(columnIndex18);
                        int int3 = 0;
                        double double3 = 0.0;
                        boolean b3;
                        if (!monthGoalMissing) {
                            b3 = true;
                            int3 = lastCursor.getInt(columnIndex18);
                            double3 = lastCursor.getDouble(columnIndex19);
                        } else {
                            b3 = false;
                        }
                        final boolean yearGoalMissing = lastCursor.isNull(columnIndex20);
                        int int4 = 0;
                        double double4 = 0.0;
                        boolean b4;
                        if (!yearGoalMissing) {
                            b4 = true;
                            int4 = lastCursor.getInt(columnIndex20);
                            double4 = lastCursor.getDouble(columnIndex21);
                        } else {
                            b4 = false;
                        }
                        final boolean generalGoalMissing = lastCursor.isNull(columnIndex22);
                        int int5 = 0;
                        double double5 = 0.0;
                        boolean b5;
                        if (!generalGoalMissing) {
                            b5 = true;
                            int5 = lastCursor.getInt(columnIndex22);
                            double5 = lastCursor.getDouble(columnIndex23);
                        } else {
                            b5 = false;
                        }
                        final boolean onceGoalMissing = lastCursor.isNull(columnIndex24);
                        int int6 = 0;
                        double double6 = 0.0;
                        boolean b6;
                        if (!onceGoalMissing) {
                            b6 = true;
                            int6 = lastCursor.getInt(columnIndex24);
                            double6 = lastCursor.getDouble(columnIndex25);
                        } else {
                            b6 = false;
                        }
                        // Arguments run as area id, name and color, then the task columns, the
                        // done-date list, value type and unit, and finally the six goal triples in
                        // day, week, month, year, general and once order.
                        final Reminder reminder = new Reminder(lastCursor.getInt(columnIndex8), lastCursor.getString(columnIndex9), lastCursor.getInt(columnIndex10), lastCursor.getInt(columnIndex), lastCursor.getString(columnIndex2), lastCursor.getString(columnIndex3), lastCursor.getString(columnIndex4), lastCursor.getString(columnIndex5), lastCursor.getInt(columnIndex6), lastCursor.getString(columnIndex7), lastCursor.getString(columnIndex11), lastCursor.getInt(columnIndex12), lastCursor.getString(columnIndex13), b, int1, double1, b2, int2, double2, b3, int3, double3, b4, int4, double4, b5, int5, double5, b6, int6, double6);
                        this.tasks.add(reminder);
                        lastCursor.moveToNext();
                    }
                }
                // Each Tag pairs a title with the Reminder's priority field, the same field that
                // the HabitLogEvent handler passes to saveTaskResult as the task id.
                this.taskNames = new ArrayList();
                for (final Reminder reminder2 : (ArrayList<Reminder>) this.tasks) {
                    this.taskNames.add(new Tag(reminder2.title, reminder2.priority));
                }
                this.taskNameAdapter = new SelectItemAdapter(this, this.taskNames);
                // The first load builds the three pagers on page 50000, which is today.
                // DateChangeListener modes 0, 1 and 2 tell the day, week and month pagers apart,
                // and the month pager starts hidden.
                if (this.isInitialLoad) {
                    this.dayAdapter = new WeekPagerAdapter(this.getSupportFragmentManager(), this.baseDate, this.tasks);
                    this.dayPager.setAdapter(this.dayAdapter);
                    this.dayPager.setCurrentItem(50000, false);
                    this.dayPager.addOnPageChangeListener(new DateChangeListener(this, 0));
                    this.weekAdapter = new CalendarPagerAdapter(this.getSupportFragmentManager(), 2, this.baseDate, this.maxDate, this.tasks);
                    this.weekPager.setAdapter(this.weekAdapter);
                    this.weekPager.setCurrentItem(50000, false);
                    this.weekPager.addOnPageChangeListener(new DateChangeListener(this, 1));
                    this.monthAdapter = new CalendarPagerAdapter(this.getSupportFragmentManager(), 1, this.baseDate, this.maxDate, this.tasks);
                    this.monthPager.setAdapter(this.monthAdapter);
                    this.monthPager.setCurrentItem(50000, false);
                    this.monthPager.setVisibility(View.INVISIBLE);
                    this.monthPager.addOnPageChangeListener(new DateChangeListener(this, 2));
                    final SlidingUpPanelLayout slidingLayout = this.slidingLayout;
                    final CalendarPanelListener panelListener = new CalendarPanelListener(this);
                    // addPanelSlideListener adds to the panel's listener list under the list's own lock.
                    synchronized (slidingLayout) {
                        slidingLayout.addPanelSlideListener(panelListener);
                    }
                    if (!this.isLoadScheduled) {
                        this.handler.postDelayed(this.loadRunnable, 0L);
                        this.isLoadScheduled = true;
                    }
                } else {
                    // Later loads give the new list to the existing adapters without rebuilding
                    // them or moving the pagers.
                    this.dayAdapter.taskList = this.tasks;
                    this.weekAdapter.taskList = this.tasks;
                    this.monthAdapter.taskList = this.tasks;
                }
                // 0 is DrawerLayout.LOCK_MODE_UNLOCKED, which undoes the lock set by
                // showLoadingState.
                this.drawerLayout.setDrawerLockMode(0);
                final AppPreferences instance = AppPreferences.getInstance(this.getApplicationContext());
                int rateDialogDue;
                // Toolbar item 0 is shown when a prompt is due. The rate prompt needs
                // PREF_IS_RATE_DIALOG set, hasLaunched and one day installed; the protected prompt
                // needs the same with PREF_IS_PROTECTED_DIALOG and two days; the unlimited prompt
                // comes from shouldShowUnlimitedDialog. This code only ever shows the item, and
                // onResume is where it gets hidden.
                if (!(instance.getBooleanPreference("PREF_IS_RATE_DIALOG") && instance.hasLaunched()) || !instance.isInstalledForDays(1L)) {
                    rateDialogDue = 0;
                } else {
                    rateDialogDue = 1;
                }
                if (rateDialogDue == 0) {
                    final AppPreferences instance2 = AppPreferences.getInstance(this.getApplicationContext());
                    int flag;
                    if (!(instance2.getBooleanPreference("PREF_IS_PROTECTED_DIALOG") && instance2.hasLaunched()) || !instance2.isInstalledForDays(2L)) {
                        flag = 0;
                    } else {
                        flag = 1;
                    }
                    if (flag != 0 || AppPreferences.getInstance(this.getApplicationContext()).shouldShowUnlimitedDialog(this.isUnlimited)) {
                        this.toolbar.getMenu().getItem(0).setVisible(true);
                    }
                } else {
                    this.toolbar.getMenu().getItem(0).setVisible(true);
                }
                // Item 1 and the menu icon come back every time data is shown.
                this.toolbar.getMenu().getItem(1).setVisible(true);
                this.toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
                this.noneContainer.setVisibility(View.INVISIBLE);
                this.waitContainer.setVisibility(View.INVISIBLE);
                this.dataContainer.setVisibility(View.VISIBLE);
                // Only on the first successful load, exactly one follow-up runs. It is the
                // tutorial after 1000 ms while PREF_IS_TUTORIAL is true (its default); otherwise
                // the notification check; otherwise the billing connection for the rate prompt.
                if (this.isInitialLoad) {
                    this.isInitialLoad = false;
                    if (AppPreferences.getInstance(this).prefs.getBoolean("PREF_IS_TUTORIAL", true)) {
                        new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(this, 4), 1000L);
                    } else if (this.shouldShowNotificationPrompt()) {
                        this.checkNotificationPermission();
                    } else if (this.shouldShowRateDialog()) {
                        this.startBillingConnection(true);
                    }
                }
            }
        }
        // Recorded in every branch, null included, so the next delivery is compared against this
        // one.
        this.lastCursor = lastCursor;
    }
    
    /**
     * On the first run, when APP_FIRST_RUN is missing or true, it stores the install time in
     * milliseconds, starts IntroActivity and finishes, leaving every view field unset. Otherwise
     * it creates the notification channel, resets state, counts the launch, builds the four
     * dialogs once and binds the views; the task data arrives later through onResume.
     */
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        if (AppPreferences.getInstance(this).prefs.getBoolean("APP_FIRST_RUN", true)) {
            AppPreferences.getInstance(this).prefs.edit().putLong("PREF_INSTALL_DATE", new Date().getTime()).apply();
            this.startActivity(new Intent(this, IntroActivity.class));
            this.finish();
        } else {
            // Notification channels exist from API 26 on. NotificationHelper configures lights,
            // vibration, badge and sound on the channel before it is registered with the system.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationSetup.prepare();
                final NotificationChannel o = NotificationHelper.createChannel(this.getString(R.string.pref_notifications_title));
                NotificationHelper.configureLights(o);
                NotificationHelper.configureVibration(o);
                NotificationHelper.configureBadge(o);
                NotificationHelper.configureSound(o);
                ((NotificationManager) this.getApplicationContext().getSystemService("notification")).createNotificationChannel(o);
            }
            // All three dates start at today, so page 50000 of every pager is today.
            this.lastCursor = null;
            final LocalDate now = LocalDate.now();
            this.baseDate = now;
            this.selectedDate = now;
            this.maxDate = now;
            this.isSelectionPending = false;
            this.isDateSelected = false;
            this.isFabMenuOpen = false;
            this.isInitialLoad = true;
            this.isLoadScheduled = false;
            AppPreferences.getInstance(this).setDataValueChanged(false);
            final AppPreferences instance = AppPreferences.getInstance(this);
            // PREF_LAUNCH_TIMES grows by one for each onCreate after the first run, starting from
            // 0.
            instance.prefs.edit().putInt("PREF_LAUNCH_TIMES", AppPreferences.getInstance(this).prefs.getInt("PREF_LAUNCH_TIMES", 0) + 1).apply();
            this.isUnlimited = AppPreferences.getInstance(this).isUnlimited();
            (this.adView = (AdView) this.findViewById(R.id.ad_view)).setVisibility(View.GONE);
            // Notification help dialog: line_1 and btn_1 are hidden, and only btn_2, labelled with
            // know_more_button, stays visible and active.
            final View inflate = this.getLayoutInflater().inflate(R.layout.dialog_alert, null);
            final TextView textView = (TextView) inflate.findViewById(R.id.text_title);
            textView.setText(R.string.notifications_sleep_mode_title);
            textView.setTypeface(this.boldTypeface);
            final TextView textView2 = (TextView) inflate.findViewById(R.id.text_message);
            textView2.setText(R.string.notifications_not_working_intro);
            textView2.setTypeface(this.lightTypeface);
            final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
            dialogBuilder.setCancelable(true);
            dialogBuilder.setView(inflate);
            this.notificationDialog = dialogBuilder.create();
            inflate.findViewById(R.id.line_1).setVisibility(View.GONE);
            ((MaterialButton) inflate.findViewById(R.id.btn_1)).setVisibility(View.GONE);
            final MaterialButton materialButton = (MaterialButton) inflate.findViewById(R.id.btn_2);
            materialButton.setText(R.string.know_more_button);
            materialButton.setTypeface(this.blackTypeface);
            materialButton.setOnClickListener(new MainDrawerClickListener(this, 5));
            // Rate dialog whose three buttons use MainDrawerClickListener codes 1 and 2, then 3 or
            // 4 for the third one.
            final View inflate2 = this.getLayoutInflater().inflate(R.layout.dialog_rate, null);
            ((TextView) inflate2.findViewById(R.id.text_title)).setTypeface(this.boldTypeface);
            ((TextView) inflate2.findViewById(R.id.text_message)).setTypeface(this.lightTypeface);
            final MaterialAlertDialogBuilder dialogBuilder2 = new MaterialAlertDialogBuilder(this);
            dialogBuilder2.setCancelable(true);
            dialogBuilder2.setView(inflate2);
            this.rateDialog = dialogBuilder2.create();
            final MaterialButton materialButton2 = (MaterialButton) inflate2.findViewById(R.id.btn_1);
            materialButton2.setTypeface(this.blackTypeface);
            materialButton2.setOnClickListener(new MainDrawerClickListener(this, 1));
            final MaterialButton materialButton3 = (MaterialButton) inflate2.findViewById(R.id.btn_2);
            materialButton3.setTypeface(this.blackTypeface);
            materialButton3.setOnClickListener(new MainDrawerClickListener(this, 2));
            final MaterialButton materialButton4 = (MaterialButton) inflate2.findViewById(R.id.btn_3);
            materialButton4.setTypeface(this.blackTypeface);
            // While PREF_REMIND_RATE_INTERVAL is 0, its default, the third button reads
            // rate_dialog_cancel and uses code 3. Once any interval is stored, it reads
            // rate_dialog_no and uses code 4.
            if (AppPreferences.getInstance(this).prefs.getLong("PREF_REMIND_RATE_INTERVAL", 0L) == 0L) {
                materialButton4.setText(R.string.rate_dialog_cancel);
                materialButton4.setOnClickListener(new MainDrawerClickListener(this, 3));
            } else {
                materialButton4.setText(R.string.rate_dialog_no);
                materialButton4.setOnClickListener(new MainDrawerClickListener(this, 4));
            }
            this.rateDialog.setOnCancelListener(new RateDialogCancelListener(this));
            // Done dialog for entering a task result. Its buttons are wired for each event in the
            // HabitLogEvent handler.
            final View inflate3 = this.getLayoutInflater().inflate(R.layout.dialog_done, null);
            (this.doneTitleView = (TextView) inflate3.findViewById(R.id.text_title)).setTypeface(this.boldTypeface);
            (this.resultInputLayout = (TextInputLayout) inflate3.findViewById(R.id.text_input_task_result)).setTypeface(this.lightTypeface);
            (this.resultEditText = (TextInputEditText) inflate3.findViewById(R.id.edit_text_task_result)).setTypeface(this.lightTypeface);
            final MaterialAlertDialogBuilder dialogBuilder3 = new MaterialAlertDialogBuilder(this);
            dialogBuilder3.setCancelable(true);
            dialogBuilder3.setView(inflate3);
            this.doneDialog = dialogBuilder3.create();
            (this.doneConfirmButton = (MaterialButton) inflate3.findViewById(R.id.btn_1)).setTypeface(this.blackTypeface);
            this.dividerLine = inflate3.findViewById(R.id.line_2);
            (this.doneSecondaryButton = (MaterialButton) inflate3.findViewById(R.id.btn_2)).setTypeface(this.blackTypeface);
            // Add dialog with a task picker and an optional value row. The DateSelectEvent handler
            // fills and wires it each time it opens.
            final View inflate4 = this.getLayoutInflater().inflate(R.layout.dialog_add, null);
            ((TextView) inflate4.findViewById(R.id.text_title)).setTypeface(this.boldTypeface);
            final TextView textView3 = (TextView) inflate4.findViewById(R.id.text_view_task_title);
            textView3.setText(this.getString(R.string.task) + this.getString(R.string.spec_post_star));
            textView3.setTypeface(this.boldTypeface);
            ((TextInputLayout) inflate4.findViewById(R.id.text_input_task_list)).setTypeface(this.lightTypeface);
            (this.taskAutoComplete = (AutoCompleteTextView) inflate4.findViewById(R.id.edit_text_task_list)).setTypeface(this.lightTypeface);
            this.valueLayout = (LinearLayout) inflate4.findViewById(R.id.layout_task_value);
            final TextView textView4 = (TextView) inflate4.findViewById(R.id.text_view_task_value);
            textView4.setText(Formats.capitalizeLabel(this.getString(R.string.task_value)) + this.getString(R.string.spec_post_star));
            textView4.setTypeface(this.boldTypeface);
            (this.valueInputLayout = (TextInputLayout) inflate4.findViewById(R.id.text_input_task_value)).setTypeface(this.lightTypeface);
            (this.valueEditText = (TextInputEditText) inflate4.findViewById(R.id.edit_text_task_value)).setTypeface(this.lightTypeface);
            final MaterialAlertDialogBuilder dialogBuilder4 = new MaterialAlertDialogBuilder(this);
            dialogBuilder4.setCancelable(true);
            dialogBuilder4.setView(inflate4);
            this.addDialog = dialogBuilder4.create();
            (this.addConfirmButton = (MaterialButton) inflate4.findViewById(R.id.btn_1)).setTypeface(this.blackTypeface);
            (this.toolbar = (MaterialToolbar) this.findViewById(R.id.toolbar)).setNavigationOnClickListener(new MainDrawerClickListener(this, 0));
            this.toolbar.setOnMenuItemClickListener(new MainActivityCallbacks(this));
            this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
            this.noneContainer = (ConstraintLayout) this.findViewById(R.id.none_container);
            this.dataContainer = (RelativeLayout) this.findViewById(R.id.data_container);
            this.waitContainer = (FrameLayout) this.findViewById(R.id.wait_container);
            this.weekLayout = (RelativeLayout) this.findViewById(R.id.layout_week);
            ((TextView) this.findViewById(R.id.text_view_error)).setTypeface(this.lightTypeface);
            (this.tryAgainButton = (MaterialButton) this.findViewById(R.id.btn_try_again)).setTypeface(this.blackTypeface);
            // Each animation is loaded once. toggleFabMenu starts the same from-bottom instance on
            // all the extended buttons.
            this.rotateOpenAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_open_menu);
            this.rotateCloseAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_close_menu);
            this.fromBottomAnim = AnimationUtils.loadAnimation(this, R.anim.from_bottom_menu);
            (this.menuFab = (FloatingActionButton) this.findViewById(R.id.fab_menu)).setOnClickListener(new MainDrawerClickListener(this, 6));
            (this.unlimitedFab = (ExtendedFloatingActionButton) this.findViewById(R.id.fab_unlimited_version)).setText(this.getString(R.string.spec_fab_padding) + this.getString(R.string.drawer_item_pro) + this.getString(R.string.spec_fab_padding));
            this.unlimitedFab.setTypeface(this.lightTypeface);
            (this.taskGoalsFab = (ExtendedFloatingActionButton) this.findViewById(R.id.fab_task_goals)).setText(this.getString(R.string.spec_fab_padding) + this.getString(R.string.task_achievement_list) + this.getString(R.string.spec_fab_padding));
            this.taskGoalsFab.setTypeface(this.lightTypeface);
            (this.taskHistoryFab = (ExtendedFloatingActionButton) this.findViewById(R.id.fab_task_history)).setText(this.getString(R.string.spec_fab_padding) + this.getString(R.string.task_result_list) + this.getString(R.string.spec_fab_padding));
            this.taskHistoryFab.setTypeface(this.lightTypeface);
            (this.taskListFab = (ExtendedFloatingActionButton) this.findViewById(R.id.fab_task_list)).setText(this.getString(R.string.spec_fab_padding) + this.getString(R.string.task_list) + this.getString(R.string.spec_fab_padding));
            this.taskListFab.setTypeface(this.lightTypeface);
            this.slidingLayout = (SlidingUpPanelLayout) this.findViewById(R.id.sliding_layout);
            (this.weekPager = (CalendarViewPager) this.findViewById(R.id.pager_week)).setOffscreenPageLimit(1);
            if (Formats.isRtl()) {
                this.weekPager.setRotationY(180.0f);
            }
            (this.monthPager = (CalendarViewPager) this.findViewById(R.id.pager_month)).setOffscreenPageLimit(1);
            if (Formats.isRtl()) {
                this.monthPager.setRotationY(180.0f);
            }
            (this.dayPager = (CalendarViewPager) this.findViewById(R.id.pager_day)).setOffscreenPageLimit(1);
            if (Formats.isRtl()) {
                this.dayPager.setRotationY(180.0f);
            }
        }
    }
    
    /**
     * Saved state is not reused. After the default restore, a new MainActivity is started, and
     * this instance is not finished here.
     */
    @Override
    public final void onRestoreInstanceState(final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        this.startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
    }
    
    /**
     * While isInitialLoad holds, it shows the wait state and starts the billing client. After
     * that, it starts a new activity when the data-change flag is set or the stored unlimited
     * state no longer matches isUnlimited. Otherwise it hides toolbar item 0 when none of the
     * unlimited, protected or rate prompts is due.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (this.isInitialLoad) {
            this.showLoadingState();
            this.initBillingClient();
        } else if (AppPreferences.getInstance(this).prefs.getBoolean("PREF_IS_DATA_VALUE_CHANGE", false) || this.isUnlimited != AppPreferences.getInstance(this).isUnlimited()) {
            this.startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
        } else if (!AppPreferences.getInstance(this.getApplicationContext()).shouldShowUnlimitedDialog(this.isUnlimited)) {
            final AppPreferences instance = AppPreferences.getInstance(this.getApplicationContext());
            int protectedDialogDue;
            // Same due tests as in onLoadFinished: the protected prompt needs its flag,
            // hasLaunched and two days, and the rate prompt needs its flag, hasLaunched and one
            // day.
            if (!(instance.getBooleanPreference("PREF_IS_PROTECTED_DIALOG") && instance.hasLaunched()) || !instance.isInstalledForDays(2L)) {
                protectedDialogDue = 0;
            } else {
                protectedDialogDue = 1;
            }
            if (protectedDialogDue == 0) {
                final AppPreferences instance2 = AppPreferences.getInstance(this.getApplicationContext());
                int rateDialogDue;
                if (!instance2.getBooleanPreference("PREF_IS_RATE_DIALOG") || !instance2.hasLaunched() || !instance2.isInstalledForDays(1L)) {
                    rateDialogDue = 0;
                } else {
                    rateDialogDue = 1;
                }
                if (rateDialogDue == 0) {
                    this.toolbar.getMenu().getItem(0).setVisible(false);
                }
            }
        }
    }
    
    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
    
    /**
     * Registration is checked first because EventBus rejects registering the same subscriber
     * twice. The doThis handlers receive events only between onStart and onStop.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    @Override
    public final void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
    
    /**
     * The billing connection is ended before the superclass tears the activity down.
     */
    @Override
    public final void onDestroy() {
        this.endBillingConnection();
        super.onDestroy();
    }
    
    /**
     * Acts on the first case that matches: an active tutorial, an open drawer, an expanded panel,
     * an open FAB menu, a due rate prompt, and then exit on a second press within 2000 ms.
     */
    @Override
    public final void handleBackPressed() {
        // An active tutorial is dismissed: every view is hidden, the showcase preference file is
        // cleared and the list is emptied. Then the notification or rate follow-up that the first
        // load would have run after the tutorial runs here.
        final ArrayList showcaseViews = this.showcaseViews;
        if (showcaseViews != null && showcaseViews.size() > 0) {
            final ArrayList views = this.showcaseViews;
            if (views != null && !views.isEmpty()) {
                for (int i = 0; i < this.showcaseViews.size(); ++i) {
                    final ShowCaseView showCaseView = (ShowCaseView) this.showcaseViews.get(i);
                    if (showCaseView != null) {
                        showCaseView.hide();
                    }
                }
            }
            new ShowCaseView(this);
            // Mode 0 is Context.MODE_PRIVATE.
            this.getSharedPreferences("material_showcaseview_prefs", 0).edit().clear().apply();
            this.showcaseViews.clear();
            if (this.shouldShowNotificationPrompt()) {
                this.checkNotificationPermission();
            } else if (this.shouldShowRateDialog()) {
                this.startBillingConnection(true);
            }
        } else {
            final DrawerLayout drawerLayout = this.drawerLayout;
            if (drawerLayout != null) {
                // The start drawer is the drawer layout's second child. An open start drawer is
                // closed and the press is consumed.
                final View drawer = drawerLayout.getChildAt(1);
                if (drawer != null && drawerLayout.isDrawerOpen(drawer)) {
                    this.drawerLayout.closeDrawers();
                    return;
                }
            }
            final SlidingUpPanelLayout slidingLayout = this.slidingLayout;
            // An expanded calendar panel collapses.
            if (slidingLayout != null && slidingLayout.getPanelState() == PanelState.EXPANDED) {
                this.slidingLayout.setPanelState(PanelState.COLLAPSED);
            } else if (this.isFabMenuOpen) {
                this.unlimitedFab.setVisibility(this.isUnlimited ? 8 : 4);
                this.taskGoalsFab.setVisibility(View.INVISIBLE);
                this.taskHistoryFab.setVisibility(View.INVISIBLE);
                this.taskListFab.setVisibility(View.INVISIBLE);
                this.menuFab.startAnimation(this.rotateCloseAnim);
                this.isFabMenuOpen = false;
            } else if (AppPreferences.getInstance(this).shouldShowRateDialog() && Formats.isOnline(this)) {
                if (!this.rateDialog.isShowing()) {
                    AppPreferences.getInstance(this).clearFlag("PREF_IS_RATE_DIALOG");
                    this.rateDialog.show();
                }
            } else if (this.lastBackPressTime + 2000L > System.currentTimeMillis()) {
                this.moveTaskToBack(true);
            } else {
                Formats.showToast(this, R.string.press_back);
                this.lastBackPressTime = System.currentTimeMillis();
            }
        }
    }
    
    /**
     * On API 33 and above, when POST_NOTIFICATIONS is not granted (checkPermission returns 0 for
     * granted), it requests the permission with request code 1. Otherwise, with
     * PREF_IS_PROTECTED_DIALOG set, it posts MainActivityTask code 2 after 500 ms. Independently
     * of both, a due rate prompt starts the billing connection with false.
     */
    public final void checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33 && Formats.checkPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
        } else if (AppPreferences.getInstance(this).getBooleanPreference("PREF_IS_PROTECTED_DIALOG")) {
            new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(this, 2), 500L);
        }
        if (this.shouldShowRateDialog()) {
            this.startBillingConnection(false);
        }
    }
    
    /**
     * The icon goes on the end side when Formats.isRtl() holds and on the start side otherwise.
     */
    public final void setupDrawerItem(final int viewId, final int iconResId) {
        final Drawable icon = AppCompatResources.getDrawable(this, iconResId);
        final TextView textView = (TextView) this.findViewById(viewId);
        textView.setTypeface(this.lightTypeface);
        // SRC_IN tints the icon's opaque pixels with color_nav_icon.
        icon.setColorFilter(ContextCompat.getColor(this, R.color.color_nav_icon), PorterDuff.Mode.SRC_IN);
        if (Formats.isRtl()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_nav_text));
        // The listener receives the view id, which is how one listener class tells the items
        // apart.
        textView.setOnClickListener(new DrawerItemClickListener(this, viewId, 2));
    }
    
    /**
     * The nine other items are always set up. The no-ads row is removed on unlimited installs and
     * set up only on the rest.
     */
    public final void setupDrawerItems() {
        this.setupDrawerItem(R.id.drawer_item_task_goals, R.drawable.ic_achievement_white_24dp);
        this.setupDrawerItem(R.id.drawer_item_task_history, R.drawable.ic_history_white_24dp);
        this.setupDrawerItem(R.id.drawer_item_task_list, R.drawable.ic_habit_list_white_24dp);
        this.setupDrawerItem(R.id.drawer_item_settings, R.drawable.ic_settings_white_24dp);
        this.setupDrawerItem(R.id.drawer_item_email, R.drawable.ic_email_white_24dp);
        this.setupDrawerItem(R.id.drawer_item_report, R.drawable.ic_report_problem_white_24dp);
        this.setupDrawerItem(R.id.drawer_item_share, R.drawable.ic_share_white_24dp);
        this.setupDrawerItem(R.id.drawer_item_rate, R.drawable.ic_favorite_white_24dp);
        this.setupDrawerItem(R.id.drawer_item_pro, R.drawable.ic_whatshot_white_24dp);
        if (this.isUnlimited) {
            ((LinearLayout) this.findViewById(R.id.layout_item_noads)).setVisibility(View.GONE);
        } else {
            this.setupDrawerItem(R.id.drawer_item_noads, R.drawable.ic_close_white_24dp);
        }
    }
    
    public final void loadPurchases() {
        // Restart, not init: "try again" comes here after a failed (null) load, which an existing
        // loader would only deliver again.
        LoaderManager.getInstance(this).restartLoader(0, Bundle.EMPTY, this);
    }

    /**
     * True only with at least one loaded task, PREF_NOTIFICATION_ENABLE on (its default is true),
     * and either a missing POST_NOTIFICATIONS grant on API 33 and above or
     * PREF_IS_PROTECTED_DIALOG set. Null or empty tasks give false.
     */
    public final boolean shouldShowNotificationPrompt() {
        final ArrayList tasks = this.tasks;
        if (tasks != null && tasks.size() > 0) {
            if (AppPreferences.getInstance(this).prefs.getBoolean("PREF_NOTIFICATION_ENABLE", true)
                    && ((Build.VERSION.SDK_INT >= 33 && Formats.checkPermission(this, "android.permission.POST_NOTIFICATIONS") != 0)
                    || AppPreferences.getInstance(this).getBooleanPreference("PREF_IS_PROTECTED_DIALOG"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for installs that are not unlimited, whose PREF_IS_RATE_DIALOG flag is unset and for
     * which isLaunchedAndInstalled holds. Callers respond by starting the billing connection
     * rather than showing the dialog directly.
     */
    public final boolean shouldShowRateDialog() {
        return !this.isUnlimited && !AppPreferences.getInstance(this).getBooleanPreference("PREF_IS_RATE_DIALOG")
                && AppPreferences.getInstance(this).isLaunchedAndInstalled();
    }
    
    /**
     * Runs only during the initial load; later calls do nothing. Unlimited installs make every
     * hidden task visible again. Other installs count the visible tasks, and more than 10 opens
     * TaskLimitInfoActivity with the count in size and stops, so no data loads and no listeners
     * are wired. For example, 11 visible tasks open the limit screen and 10 continue; a null
     * cursor counts as 0.
     */
    public final void checkTaskLimit() {
        if (this.isInitialLoad) {
            if (this.isUnlimited) {
                final ContentValues values = new ContentValues();
                values.put("visible", Integer.valueOf(1));
                this.getContentResolver().update(TasksContract.CONTENT_URI, values, "visible == ?", new String[] { "0" });
            } else {
                final Cursor query = this.getContentResolver().query(TasksContract.CONTENT_URI, TasksContract.COLUMNS, "visible == ?", new String[] { "1" }, null);
                int n;
                if (query != null) {
                    n = query.getCount();
                    query.close();
                } else {
                    n = 0;
                }
                if (n > 10) {
                    final Intent intent = new Intent(this.getApplicationContext(), TaskLimitInfoActivity.class);
                    intent.putExtra("size", n);
                    this.startActivity(intent);
                    return;
                }
            }
            // Starts the data load, then wires the FAB and drawer listeners. They are wired once
            // for each check that passes.
            this.loadPurchases();
            this.setupFabListeners();
            this.setupDrawerItems();
        }
    }
    
    /**
     * The extended buttons use MainDrawerClickListener codes 7 to 10. The unlimited button is
     * hidden and left unwired on unlimited installs.
     */
    public final void setupFabListeners() {
        if (this.isUnlimited) {
            this.unlimitedFab.setVisibility(View.GONE);
        } else {
            this.unlimitedFab.setOnClickListener(new MainDrawerClickListener(this, 7));
        }
        this.taskGoalsFab.setOnClickListener(new MainDrawerClickListener(this, 8));
        this.taskHistoryFab.setOnClickListener(new MainDrawerClickListener(this, 9));
        this.taskListFab.setOnClickListener(new MainDrawerClickListener(this, 10));
    }

    /**
     * 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED, which onLoadFinished undoes. The menu items and
     * the navigation icon stay hidden until data arrives.
     */
    public final void showLoadingState() {
        this.drawerLayout.setDrawerLockMode(1);
        this.toolbar.getMenu().getItem(0).setVisible(false);
        this.toolbar.getMenu().getItem(1).setVisible(false);
        this.toolbar.setNavigationIcon(null);
        this.noneContainer.setVisibility(View.INVISIBLE);
        this.dataContainer.setVisibility(View.INVISIBLE);
        this.waitContainer.setVisibility(View.VISIBLE);
    }
    
    /**
     * When AdGate.isEnabled holds, the banner is set up only on the first call: getAndSet(true)
     * returns false once, and every later call returns early. When it does not hold, the banner is
     * hidden on each call.
     */
    @Override
    public final void onConnectionEstablished() {
        if (AdGate.isEnabled()) {
            if (this.adRequested.getAndSet(true)) {
                return;
            }
            this.adRequest = new AdRequest(new AdRequestBuilder());
            MobileAds.a(this, new InterstitialAdTrigger(this, 5));
            this.adView.setVisibility(View.VISIBLE);
            this.adView.loadAd(this.adRequest);
        } else {
            this.adView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Rereads the unlimited state before the task-limit check, so checkTaskLimit acts on the
     * current value.
     */
    @Override
    public final void onSkuDetailsLoaded() {
        this.isUnlimited = AppPreferences.getInstance(this).isUnlimited();
        this.checkTaskLimit();
    }
    
    /**
     * Stores false under PREF_IS_UNLIMITED, then rereads the unlimited state from AppPreferences
     * before the task-limit check.
     */
    @Override
    public final void onBillingReady() {
        AppPreferences.getInstance(this).prefs.edit().putBoolean("PREF_IS_UNLIMITED", false).apply();
        this.isUnlimited = AppPreferences.getInstance(this).isUnlimited();
        this.checkTaskLimit();
    }
    
    /**
     * Nothing is released on reset, and lastCursor keeps the last delivered cursor.
     */
    @Override
    public final void onLoaderReset(final androidx.loader.content.Loader loader) {
    }
    
    @Override
    public final int getLayoutResId() {
        return R.layout.activity_main;
    }
    
    @Override
    public final int getToolbarType() {
        return 0;
    }
    
    /**
     * Opens the add dialog for the event's date unless it is already showing. Each time it clears
     * both fields, preselects the first task name and shapes the value row from that task's
     * repeatType. Picking another name is handled by TaskSelectListener with the same map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doThis(final DateSelectEvent dateSelectEvent) {
        final LocalDate date = dateSelectEvent.date;
        if (!this.addDialog.isShowing()) {
            this.valueLayout.setVisibility(View.GONE);
            this.taskAutoComplete.clearFocus();
            this.taskAutoComplete.setText("");
            this.taskAutoComplete.setAdapter(this.taskNameAdapter);
            this.valueEditText.setEnabled(true);
            this.valueEditText.clearFocus();
            this.valueEditText.setText("");
            this.valueEditText.setHint("");
            this.valueInputLayout.clearFocus();
            this.valueInputLayout.setHint("");
            // taskNames must hold at least one name, and the event's taskMap must map the first
            // name's id to a Reminder; otherwise get(0) or the repeatType read fails.
            this.taskAutoComplete.setText(((Tag) this.taskNames.get(0)).label);
            this.taskNameAdapter.selectedPosition = 0;
            final Integer selectedId = this.taskNameAdapter.getSelectedId();
            final Map map = dateSelectEvent.taskMap;
            final Reminder reminder = (Reminder) map.get(selectedId);
            int repeatType;
            // repeatType 0 needs no value, 1 takes a time, and any other type takes a decimal
            // number.
            if ((repeatType = reminder.repeatType) == 0) {
                this.valueLayout.setVisibility(View.GONE);
            } else {
                if (repeatType == 1) {
                    // Time entry allows at most 11 characters, with input type 36, which is
                    // TYPE_CLASS_DATETIME (4) plus TYPE_DATETIME_VARIATION_TIME (32). The stored
                    // amount is floored first, so 90.7 reaches formatTime as 90.
                    this.valueEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
                    this.valueEditText.setInputType(36);
                    this.valueEditText.setText(reminder.hasAmount() ? Formats.formatTime((int) Math.floor(reminder.amount)) : "");
                    this.valueInputLayout.setHint(this.getString(R.string.task_value_unit_time_format));
                } else {
                    // Decimal entry allows at most 9 characters, with input type 8194, which is
                    // TYPE_CLASS_NUMBER (2) plus TYPE_NUMBER_FLAG_DECIMAL (8192). The hint is the
                    // unit text, or empty when there is none.
                    this.valueEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
                    this.valueEditText.setInputType(8194);
                    this.valueEditText.setText(reminder.hasAmount() ? Formats.formatDecimal(reminder.amount) : "");
                    this.valueInputLayout.setHint(TextUtils.isEmpty(reminder.repeatExtra) ? "" : reminder.repeatExtra);
                }
                this.valueLayout.setVisibility(View.VISIBLE);
            }
            this.taskAutoComplete.setOnItemClickListener(new TaskSelectListener(this, 2, map));
            // The confirm button is given this event's map and date, replacing the listener from
            // any earlier opening.
            this.addConfirmButton.setOnClickListener(new HabitClickListener(this, map, date, 0));
            this.addDialog.show();
        }
    }
    
    /**
     * With done set, the value is saved at once and the day view is patched. Otherwise the done
     * dialog opens to edit the value, unless it is already showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doThis(final HabitLogEvent habitLogEvent) {
        final boolean done = habitLogEvent.done;
        final Reminder task = habitLogEvent.task;
        if (done) {
            int errorMessageResId = R.string.wrong_error;
            try {
                // task.priority serves as the task id, and the date is formatted yyyy-MM-dd to
                // match date_done.
                this.saveTaskResult(task.priority, habitLogEvent.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")), habitLogEvent.value);
            } catch (SQLException ex) {
                errorMessageResId = R.string.already_exists;
                Toast.makeText(this, errorMessageResId, Toast.LENGTH_LONG).show();
                return;
            } catch (RemoteException | OperationApplicationException ex) {
                Toast.makeText(this, errorMessageResId, Toast.LENGTH_LONG).show();
                return;
            }
            // Field mapping: startHour is the group index, priority the task id, startMinute the
            // entry index, repeatType the value type, repeatExtra the unit and active the b flag.
            this.updateTaskProgress(habitLogEvent.date, task.startHour, task.priority, task.startMinute, habitLogEvent.value, task.repeatType, task.repeatExtra, task.active);
        } else if (!this.doneDialog.isShowing()) {
            this.doneTitleView.setText(task.title);
            this.resultEditText.clearFocus();
            // Same time and decimal set-up as in the add dialog, except that the decimal hint is
            // repeatExtra as it stands, with no fallback to an empty string.
            if (task.repeatType == 1) {
                this.resultEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
                this.resultEditText.setInputType(36);
                this.resultEditText.setText(task.hasAmount() ? Formats.formatTime((int) Math.floor(task.amount)) : "");
                this.resultInputLayout.setHint(this.getString(R.string.task_value_unit_time_format));
            } else {
                this.resultEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
                this.resultEditText.setInputType(8194);
                this.resultEditText.setText(task.hasAmount() ? Formats.formatDecimal(task.amount) : "");
                this.resultInputLayout.setHint(task.repeatExtra);
            }
            // Confirm uses TaskValueSaveClickListener mode 0. Only a task that already has an
            // amount gets the divider and a second button, which uses mode 1.
            this.doneConfirmButton.setOnClickListener(new TaskValueSaveClickListener(this, habitLogEvent, 0));
            if (task.hasAmount()) {
                this.dividerLine.setVisibility(View.VISIBLE);
                this.doneSecondaryButton.setVisibility(View.VISIBLE);
                this.doneSecondaryButton.setOnClickListener(new TaskValueSaveClickListener(this, habitLogEvent, 1));
            } else {
                this.dividerLine.setVisibility(View.GONE);
                this.doneSecondaryButton.setVisibility(View.GONE);
            }
            this.doneDialog.show();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doThis(final TaskClickEvent taskClickEvent) {
        final Intent intent = new Intent(this.getApplicationContext(), TodoUpdateActivity.class);
        // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP (0x20000000).
        intent.setFlags(536870912);
        intent.putExtra("date", taskClickEvent.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        final Reminder task = taskClickEvent.task;
        intent.putExtra("color", task.color);
        // id_holder gets task.id and index_holder gets startHour, the group index in
        // updateTaskProgress. id gets priority and index gets startMinute, which are the task id
        // and entry index there.
        intent.putExtra("id_holder", task.id);
        intent.putExtra("index_holder", task.startHour);
        intent.putExtra("id", task.priority);
        intent.putExtra("index", task.startMinute);
        intent.putExtra("name", task.title);
        intent.putExtra("description", task.description);
        intent.putExtra("start_date", task.startDateText);
        intent.putExtra("end_date", task.endDateText);
        intent.putExtra("pattern_size", task.repeatInterval);
        intent.putExtra("pattern_code", task.repeatRule);
        intent.putExtra("done_number", task.itemCount);
        intent.putExtra("task_value_type", task.repeatType);
        // The unit is sent only for repeatType 2, while task_value always carries the amount.
        if (task.repeatType == 2) {
            intent.putExtra("task_value_unit", task.repeatExtra);
        }
        intent.putExtra("task_value", task.amount);
        intent.putExtra("flag", task.active);
        this.intentLauncher.launch(intent);
    }
}

/*
 * Robolectric tests for the main screen and the views it holds. These cover the day pager with
 * habits grouped by area, the week strip and month calendar, the done dialogs, the add-result
 * dialog, the floating button menu, the drawer, the tutorial, the rate prompt and the notification
 * permission. Each test starts from TestApp.fresh() with one "Health" area and seeds its own
 * habits and log rows. Static helpers reach into the current day page by view tags, find calendar
 * cells by date and fetch the latest dialog. Stored results are read back through log(), and idle
 * advances the main looper's clock so delayed work and reloads run before each assert.
 */
package daily.habits.tracker;

import static daily.habits.tracker.TestApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;


import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import app.ui.habit.CalendarFragment;
import app.ui.habit.DayFragment;
import daily.habits.tracker.messages.MessageActivity;
import daily.habits.tracker.messages.MessagesActivity;
import daily.habits.tracker.settings.SettingsActivity;
import provider.LogContract;
import showcase.ShowCaseView;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Context context;
    private long health;
    /**
     * Fixed when the test instance is built; expected log dates and calendar cells all compare
     * against it.
     */
    private final LocalDate today = LocalDate.now();

    @Before
    public void setUp() {
        context = TestApp.fresh();
        TestApp.firstRunDone();
        health = TestApp.area("Health", 0xff4caf50);
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every delayed post that falls due in
        // that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static DayFragment day(MainActivity main) {
        // Asks the day pager's adapter for the fragment at the current position, which is the page
        // on screen.
        return (DayFragment) main.dayAdapter.instantiateItem(main.dayPager, main.dayPager.getCurrentItem());
    }

    static <T extends View> T tagged(MainActivity main, String tag) {
        // Views on the day page are found by tag, and a missing tag fails the test with the tag as
        // message.
        T view = day(main).getView().findViewWithTag(tag);
        assertNotNull(tag, view);
        return view;
    }

    static CheckBox check(MainActivity main, long taskId) {
        // Check boxes are tagged "TASK_CHECK_" plus the habit id; name() reads the title from the
        // same row, the check box's parent.
        return tagged(main, "TASK_CHECK_" + taskId);
    }

    static TextView name(MainActivity main, long taskId) {
        return ((View) check(main, taskId).getParent()).findViewById(R.id.text_view_task_name);
    }

    /** A finger press on the check box (the app tells presses from its own changes). */
    static void press(CheckBox box) {
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
        // The three seconds let the write, the reload and any dialog it opens finish before the
        // caller asserts.
        idle(3000);
    }

    /** The log rows of a habit: "date=value;" per row. */
    static String log(long taskId) {
        StringBuilder sb = new StringBuilder();
        // Rows come ordered by date, so a habit done today only reads "<today>=1.0;", and a habit
        // with no rows gives the empty string.
        try (Cursor c = TestApp.fresh().getContentResolver().query(LogContract.CONTENT_URI, null, "task_id = ?", new String[]{"" + taskId}, "date_done")) {
            while (c.moveToNext()) sb.append(c.getString(c.getColumnIndexOrThrow("date_done"))).append('=')
                    .append(c.getDouble(c.getColumnIndexOrThrow("value_done"))).append(';');
        }
        return sb.toString();
    }

    static void logged(long taskId, LocalDate date, double value) {
        // Writes straight through the provider, bypassing the screen; tests call it before
        // starting the activity so the first load sees the row.
        ContentValues v = new ContentValues();
        v.put("task_id", taskId);
        v.put("date_done", date.toString());
        v.put("value_done", value);
        TestApp.fresh().getContentResolver().insert(LogContract.CONTENT_URI, v);
    }

    /** The cell of date on the calendar page on screen (week or month pager). */
    static View cell(MainActivity main, boolean month, LocalDate date) {
        // Takes the fragment on screen in the month or week pager, finds the date among its
        // dayCells and returns the grid child at the same index. It returns null when the date is
        // not on that page.
        CalendarFragment page = month ? (CalendarFragment) main.monthAdapter.instantiateItem(main.monthPager, main.monthPager.getCurrentItem())
                : (CalendarFragment) main.weekAdapter.instantiateItem(main.weekPager, main.weekPager.getCurrentItem());
        for (int i = 0; i < page.dayCells.size(); i++) {
            if (((app.model.Record) page.dayCells.get(i)).date.equals(date)) return page.calendarGrid.getChildAt(i);
        }
        return null;
    }

    static RadioButton radio(View cell) {
        return cell.findViewById(R.id.radio_day_item);
    }

    /** The done mark under a calendar cell: null when hidden, else its drawable's resource. */
    static Integer mark(View cell) {
        View mark = cell.findViewById(R.id.layout_task);
        if (mark.getVisibility() != View.VISIBLE || mark.getBackground() == null) return null;
        // The drawable's source resource tells the done mark from the need mark.
        return shadowOf(mark.getBackground()).getCreatedFromResId();
    }

    /** Waits for a loader, which reads on a background thread, to deliver. */
    static void until(java.util.function.BooleanSupplier done) {
        // Up to 100 rounds of a 20 ms sleep and 20 ms of looper time. Unlike the history tests'
        // helper it does not assert, so callers check the state themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
            idle(20);
        }
    }

    /** Lets the screen draw a few frames: sliding panels and drawers move while they draw. */
    static void frames(android.app.Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's current size, so the activity must already be laid out; 60
        // draws 16 ms apart give about one second of animation.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            decor.draw(canvas);
            idle(16);
        }
    }

    /** Taps an entry of a drop-down list. */
    static void pick(AutoCompleteTextView picker, int position) {
        // Opens the drop-down, then clicks the given position in the latest list popup; the idles
        // let the popup appear and the selection apply.
        picker.showDropDown();
        idle(100);
        org.robolectric.shadows.ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position);
        idle(100);
    }

    static void online(Context context) {
        android.net.ConnectivityManager network = context.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        // Adds the internet capability to the active network, so the app's connection check passes
        // from then on.
        shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet);
    }

    static Dialog dialog() {
        // The latest dialog must exist and still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loadShowsTodaysHabitsByAreaWithProgressMarksAndCalendars() {
        // Drink water is done today and yesterday and Run is not, so today's progress is 1/2.
        long water = TestApp.task(health, "Drink water", 0);
        long run = TestApp.task(health, "Run", 0);
        logged(water, today, 1);
        logged(water, today.minusDays(1), 1);
        MainActivity main = TestApp.start(MainActivity.class);

        assertEquals(View.VISIBLE, main.dataContainer.getVisibility());
        View page = day(main).getView();
        assertEquals("Health", text(page, R.id.text_view_area_name));
        assertEquals("1/2", text(page, R.id.text_view_task_list_progress));
        assertTrue(check(main, water).isChecked());
        assertFalse(check(main, run).isChecked());
        assertEquals("Drink water", name(main, water).getText().toString());
        // A done habit's name is drawn struck through.
        assertTrue((name(main, water).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // week strip: today has habits not all done; the month calendar the same
        assertEquals((Integer) R.drawable.calendar_task_need, mark(cell(main, false, today)));
        assertTrue(radio(cell(main, false, today)).isChecked());
        assertEquals((Integer) R.drawable.calendar_task_need, mark(cell(main, true, today)));
    }

    @Test
    public void tryAgainReloadsAfterALoadError() {
        TestApp.task(health, "Drink water", 0);
        // The working provider is kept so it can be put back.
        android.content.ContentProvider provider = org.robolectric.shadows.ShadowContentResolver.getProvider(LogContract.CONTENT_URI);
        // Registering null under the app's authority makes the first load fail, so the none
        // container shows in place of the data.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("daily.habits.tracker", null);
        MainActivity main = TestApp.start(MainActivity.class);
        assertEquals(View.VISIBLE, main.noneContainer.getVisibility());
        assertEquals(View.INVISIBLE, main.dataContainer.getVisibility());
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("daily.habits.tracker", provider);
        main.findViewById(R.id.btn_try_again).performClick();
        // The retry reloads on a background thread; the wait ends when the wait container hides.
        until(() -> main.waitContainer.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, main.dataContainer.getVisibility());
        assertEquals(View.INVISIBLE, main.noneContainer.getVisibility());
    }

    @Test
    public void navigateDatesBySwipeWeekStripMonthPanelAndToday() {
        long water = TestApp.task(health, "Drink water", 0);
        MainActivity main = TestApp.start(MainActivity.class);
        LocalDate yesterday = today.minusDays(1);

        // tap the day already shown (today) in the week strip, then swipe the day pager one day back:
        // the week strip follows
        radio(cell(main, false, today)).performClick();
        idle(1000);
        // Moving without smooth scroll; the idle lets the page listener update selectedDate and
        // the week strip.
        main.dayPager.setCurrentItem(main.dayPager.getCurrentItem() - 1, false);
        idle(1000);
        assertEquals(yesterday, day(main).currentDate);
        assertEquals(yesterday, main.selectedDate);
        assertTrue(radio(cell(main, false, yesterday)).isChecked());
        assertFalse(radio(cell(main, false, today)).isChecked());

        // tap today in the week strip: the day page follows
        radio(cell(main, false, today)).performClick();
        idle(1000);
        assertEquals(today, day(main).currentDate);

        // open the month panel, tap the 1st day of the month: the panel closes on that day
        main.slidingLayout.setPanelState(PanelState.EXPANDED);
        frames(main);
        assertEquals(View.VISIBLE, main.monthPager.getVisibility());
        LocalDate first = today.withDayOfMonth(1);
        // Picking a day in the month collapses the panel, hides the month pager again and moves
        // the day pager to that day.
        radio(cell(main, true, first)).performClick();
        frames(main);
        assertEquals(PanelState.COLLAPSED, main.slidingLayout.getPanelState());
        assertEquals(View.INVISIBLE, main.monthPager.getVisibility());
        assertEquals(first, day(main).currentDate);

        // "Today" in the toolbar comes back to today
        assertTrue(main.toolbar.getMenu().performIdentifierAction(R.id.action_restore, 0));
        idle(1000);
        assertEquals(today, day(main).currentDate);
        assertTrue(radio(cell(main, false, today)).isChecked());
        assertNotNull(check(main, water));

        // back closes an open month panel
        main.slidingLayout.setPanelState(PanelState.EXPANDED);
        frames(main);
        assertEquals(PanelState.EXPANDED, main.slidingLayout.getPanelState());
        // With the panel expanded, back collapses it and shows the week strip again instead of
        // leaving.
        main.getOnBackPressedDispatcher().onBackPressed();
        frames(main);
        assertEquals(PanelState.COLLAPSED, main.slidingLayout.getPanelState());
        assertEquals(View.VISIBLE, main.weekLayout.getVisibility());
    }

    @Test
    public void markYesNoHabitDoneAndNotDone() {
        long water = TestApp.task(health, "Drink water", 0);
        // A second area lets the test check the per-area progress, tagged "AREA_PROGRESS_" plus
        // the area id, apart from the day total.
        long mind = TestApp.area("Mind", 0xff3f51b5);
        long read = TestApp.task(mind, "Read", 0);
        MainActivity main = TestApp.start(MainActivity.class);

        press(check(main, read));
        // A yes/no habit is logged as value 1.0 for today.
        assertEquals(today + "=1.0;", log(read));
        assertTrue(check(main, read).isChecked());
        assertTrue((name(main, read).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("1/2", day(main).progressText.getText().toString());
        assertEquals("1/1", ((TextView) tagged(main, "AREA_PROGRESS_" + mind)).getText().toString());
        // the day's header is struck while every habit of the day is done
        press(check(main, water));
        // The day header is struck only while all of the day's habits are done; undoing one clears
        // it.
        assertTrue((day(main).taskListName.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        press(check(main, water));
        assertEquals(0, day(main).taskListName.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        press(check(main, read));
        // Pressing a done habit again deletes its row instead of writing 0.
        assertEquals("", log(read));
        assertFalse(check(main, read).isChecked());
        assertEquals(0, name(main, read).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals("0/2", day(main).progressText.getText().toString());
        assertEquals("0/1", ((TextView) tagged(main, "AREA_PROGRESS_" + mind)).getText().toString());
    }

    @Test
    public void markingTheLastHabitOfTheDayMarksTheCalendarsDone() {
        long water = TestApp.task(health, "Drink water", 0);
        MainActivity main = TestApp.start(MainActivity.class);
        assertEquals((Integer) R.drawable.calendar_task_need, mark(cell(main, false, today)));

        press(check(main, water));
        // Once the last habit is done, today's mark becomes the done mark in both calendars;
        // undoing it brings back the need mark.
        assertEquals((Integer) R.drawable.calendar_task_done, mark(cell(main, false, today)));
        assertEquals((Integer) R.drawable.calendar_task_done, mark(cell(main, true, today)));
        press(check(main, water));
        assertEquals((Integer) R.drawable.calendar_task_need, mark(cell(main, false, today)));
    }

    @Test
    public void enterChangeAndClearANumberInTheDoneDialog() {
        long run = TestApp.task(health, "Run", 2);
        MainActivity main = TestApp.start(MainActivity.class);

        // A number habit opens a dialog instead of checking at once; the box stays unchecked until
        // a value is saved.
        press(check(main, run));
        Dialog dialog = dialog();
        assertEquals("Run", text(dialog.getWindow().getDecorView(), R.id.text_title));
        assertFalse(check(main, run).isChecked());
        // The second button is hidden while the habit has no value yet.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_2).getVisibility());
        ((EditText) dialog.findViewById(R.id.edit_text_task_result)).setText("2.5");
        dialog.findViewById(R.id.btn_1).performClick();
        idle(3000);
        assertFalse(dialog.isShowing());
        assertEquals(today + "=2.5;", log(run));
        assertTrue(check(main, run).isChecked());
        // The shown value joins the number and unit with one space; 4 is shown as "4 km", with no
        // decimal part.
        assertEquals("2.5 km", ((TextView) tagged(main, "TASK_VALUE_" + run)).getText().toString());

        press(check(main, run));
        dialog = dialog();
        EditText value = dialog.findViewById(R.id.edit_text_task_result);
        assertEquals("2.5", value.getText().toString());
        value.setText("4");
        dialog.findViewById(R.id.btn_1).performClick();
        idle(3000);
        assertEquals(today + "=4.0;", log(run));
        assertEquals("4 km", ((TextView) tagged(main, "TASK_VALUE_" + run)).getText().toString());

        press(check(main, run));
        dialog = dialog();
        // Once a value exists, the second button shows and deletes the row, hiding the value view.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_2).getVisibility());
        dialog.findViewById(R.id.btn_2).performClick();
        idle(3000);
        assertEquals("", log(run));
        assertFalse(check(main, run).isChecked());
        assertEquals(View.GONE, tagged(main, "TASK_VALUE_" + run).getVisibility());
    }

    @Test
    public void doneDialogTakesATimeAndRefusesWrongOrEmptyValues() {
        long sleep = TestApp.task(health, "Sleep", 1);
        MainActivity main = TestApp.start(MainActivity.class);
        press(check(main, sleep));
        Dialog dialog = dialog();
        EditText value = dialog.findViewById(R.id.edit_text_task_result);
        // Each of these inputs is refused with a toast, and the dialog stays open with nothing
        // logged.
        for (String wrong : new String[]{"", "abc", "0:00", "1:75"}) {
            value.setText(wrong);
            dialog.findViewById(R.id.btn_1).performClick();
            assertEquals(wrong, context.getString(R.string.correct_fields), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        assertEquals("", log(sleep));
        value.setText("7:30");
        dialog.findViewById(R.id.btn_1).performClick();
        idle(3000);
        // 7:30 is stored as 450, which is 7 × 60 + 30, and shown again as 7:30.
        assertEquals(today + "=450.0;", log(sleep));
        assertEquals("7:30", ((TextView) tagged(main, "TASK_VALUE_" + sleep)).getText().toString());
    }

    @Test
    public void addAResultFromTheDayPagesAddButton() {
        long water = TestApp.task(health, "Drink water", 0);
        long run = TestApp.task(health, "Run", 2);
        MainActivity main = TestApp.start(MainActivity.class);

        day(main).getView().findViewById(R.id.btn_bottom).performClick();
        Dialog dialog = dialog();
        // The picker starts on the first habit, Drink water, which has no value field.
        AutoCompleteTextView picker = dialog.findViewById(R.id.edit_text_task_list);
        assertEquals("Drink water", picker.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_task_value).getVisibility());
        // pick "Run": the value field appears with its unit
        pick(picker, 1);
        assertEquals("Run", picker.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_task_value).getVisibility());
        EditText value = dialog.findViewById(R.id.edit_text_task_value);
        value.setText("x");
        dialog.findViewById(R.id.btn_1).performClick();
        assertEquals(context.getString(R.string.correct_fields), ShadowToast.getTextOfLatestToast());
        value.setText("5");
        dialog.findViewById(R.id.btn_1).performClick();
        idle(3000);
        assertFalse(dialog.isShowing());
        assertEquals(today + "=5.0;", log(run));
        // Only the picked habit gets a row.
        assertEquals("", log(water));
        assertTrue(check(main, run).isChecked());
        assertEquals("5 km", ((TextView) tagged(main, "TASK_VALUE_" + run)).getText().toString());
    }

    @Test
    public void openAHabitsRecordForTheDayAndTakeBackItsResult() {
        long run = TestApp.task(health, "Run", 2);
        MainActivity main = TestApp.start(MainActivity.class);

        ((View) check(main, run).getParent()).performClick();
        Intent intent = next(main, TodoUpdateActivity.class);
        assertEquals(today.toString(), intent.getStringExtra("date"));
        assertEquals("Run", intent.getStringExtra("name"));
        TodoUpdateActivity record = TestApp.open(TodoUpdateActivity.class, intent).get();
        record.findViewById(R.id.check_layout_task_done).performClick();
        ((EditText) record.findViewById(R.id.edit_text_task_result)).setText("3");
        record.findViewById(R.id.fab_save).performClick();
        assertTrue(record.isFinishing());

        // Robolectric does not pass results between activities, so the record's result is
        // delivered to the main screen by hand.
        shadowOf(main).receiveResult(intent, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        idle(3000);
        assertEquals(today + "=3.0;", log(run));
        assertTrue(check(main, run).isChecked());
        assertEquals("3 km", ((TextView) tagged(main, "TASK_VALUE_" + run)).getText().toString());
        assertEquals("1/1", day(main).progressText.getText().toString());
    }

    @Test
    public void afterMidnightTheCalendarsMarkTheNewToday() {
        TestApp.task(health, "Drink water", 0);
        MainActivity main = TestApp.start(MainActivity.class);
        // the screen was opened yesterday: its "today" is one day old until the poll sees the date
        main.maxDate = today.minusDays(1);
        idle(600);
        assertEquals(today, main.maxDate);
        CalendarFragment week = (CalendarFragment) main.weekAdapter.instantiateItem(main.weekPager, main.weekPager.getCurrentItem());
        // Both calendars draw the new today's day in the black typeface.
        assertSame(week.blackTypeface, radio(cell(main, false, today)).getTypeface());
        CalendarFragment month = (CalendarFragment) main.monthAdapter.instantiateItem(main.monthPager, main.monthPager.getCurrentItem());
        assertSame(month.blackTypeface, radio(cell(main, true, today)).getTypeface());
    }

    @Test
    public void aCalendarCellBoundAgainShowsOnlyItsNewDaysState() {
        // The adapter is built and bound by hand, with the calendar type preference set first.
        TestApp.prefs().prefs.edit().putInt("PREF_CALENDAR_TYPE", 2).commit();
        java.util.ArrayList<app.model.Record> days = new java.util.ArrayList<>();
        days.add(new app.model.Record(today, true, 1));                 // selected today, not done
        days.add(new app.model.Record(today.plusDays(1), false, 1));   // other month: hidden
        days.add(new app.model.Record(today.plusDays(2), true, 0));    // no habits
        days.add(new app.model.Record(today.plusDays(3), true, 2));    // all done
        app.habits.ui.CalendarAdapter adapter = new app.habits.ui.CalendarAdapter(context, 1, days, 0, 0);
        app.habits.ui.CalendarDayViewHolder cell = (app.habits.ui.CalendarDayViewHolder)
                adapter.onCreateViewHolder(new android.widget.FrameLayout(context), 0);
        // One holder is bound in turn to each day, so each bind must reset what the previous one
        // showed.
        adapter.onBindViewHolder(cell, 0);
        adapter.onBindViewHolder(cell, 1);
        assertEquals(View.INVISIBLE, cell.dayLayout.getVisibility());
        adapter.onBindViewHolder(cell, 2);
        assertEquals(View.VISIBLE, cell.dayLayout.getVisibility());
        assertFalse(cell.dayRadio.isChecked());
        // After the hidden cell, binding a shown day makes the layout visible again, unchecked, in
        // the regular font. Its task frame stays hidden.
        assertSame(adapter.regularFont, cell.dayRadio.getTypeface());
        assertEquals(View.INVISIBLE, cell.taskFrame.getVisibility());
        adapter.onBindViewHolder(cell, 3);
        assertEquals(View.VISIBLE, cell.taskFrame.getVisibility());
    }

    @Test
    public void fabMenuOpensClosesAndOpensItsScreens() {
        TestApp.task(health, "Drink water", 0);
        MainActivity main = TestApp.start(MainActivity.class);
        int[] fabs = {R.id.fab_task_goals, R.id.fab_task_history, R.id.fab_task_list, R.id.fab_unlimited_version};
        Class<?>[] screens = {GoalListActivity.class, ResultListActivity.class, AreaListActivity.class, PremiumActivity.class};
        // The menu button toggles all four buttons between visible and invisible.
        main.findViewById(R.id.fab_menu).performClick();
        for (int id : fabs) assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        main.findViewById(R.id.fab_menu).performClick();
        for (int id : fabs) assertEquals(View.INVISIBLE, main.findViewById(id).getVisibility());
        for (int i = 0; i < fabs.length; i++) {
            main.findViewById(R.id.fab_menu).performClick();
            main.findViewById(fabs[i]).performClick();
            // Each button opens its screen and closes the menu, so the button is invisible again
            // afterwards.
            next(main, screens[i]);
            assertEquals(View.INVISIBLE, main.findViewById(fabs[i]).getVisibility());
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensAndShareTheAppsLink() {
        TestApp.task(health, "Drink water", 0);
        MainActivity main = TestApp.start(MainActivity.class);
        for (int i = 0; i < main.toolbar.getChildCount(); i++) {
            // The toolbar's ImageButton child is clicked to open the drawer; the drawer is the
            // drawer layout's second child.
            if (main.toolbar.getChildAt(i) instanceof android.widget.ImageButton) main.toolbar.getChildAt(i).performClick();
        }
        frames(main);
        assertTrue(main.drawerLayout.isDrawerOpen(main.drawerLayout.getChildAt(1)));
        int[] items = {R.id.drawer_item_task_goals, R.id.drawer_item_task_history, R.id.drawer_item_task_list,
                R.id.drawer_item_settings, R.id.drawer_item_email, R.id.drawer_item_report, R.id.drawer_item_pro, R.id.drawer_item_noads};
        Class<?>[] screens = {GoalListActivity.class, ResultListActivity.class, AreaListActivity.class,
                SettingsActivity.class, MessagesActivity.class, SendActivity.class, PremiumActivity.class, PremiumActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            // Each of the eight items starts its screen; items that are not shown on screen are
            // still clicked, since performClick does not need the view to be visible.
            next(main, screens[i]);
        }
        frames(main);
        assertFalse(main.drawerLayout.isDrawerOpen(main.drawerLayout.getChildAt(1)));
        main.findViewById(R.id.drawer_item_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND intent in a chooser, with text carrying the app's package id.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + context.getPackageName()));
        main.findViewById(R.id.drawer_item_rate).performClick();
        // Rating needs a connection: offline it only shows a toast, online it opens the store page
        // for the package.
        assertEquals(context.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        online(context);
        main.findViewById(R.id.drawer_item_rate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + context.getPackageName(), rate.getDataString());
    }

    @Test
    public void toolbarMessagesItemOpensMessages() {
        TestApp.task(health, "Drink water", 0);
        MainActivity main = TestApp.start(MainActivity.class);
        // The messages item must be visible and handled.
        assertTrue(main.toolbar.getMenu().findItem(R.id.action_message).isVisible());
        assertTrue(main.toolbar.getMenu().performIdentifierAction(R.id.action_message, 0));
        next(main, MessagesActivity.class);
    }

    @Test
    public void tutorialWalksThroughSixStepsAndBackEndsIt() {
        TestApp.task(health, "Drink water", 0);
        TestApp.prefs().prefs.edit().putBoolean("PREF_IS_TUTORIAL", true).apply();
        MainActivity main = TestApp.start(MainActivity.class);
        idle(1500);
        // Starting the tour clears the preference, so it runs only once per request.
        assertFalse(TestApp.prefs().prefs.getBoolean("PREF_IS_TUTORIAL", true));
        assertEquals(6, main.showcaseViews.size());
        ShowCaseView step = main.showcaseViews.get(0);
        assertNotNull(step.getParent());
        assertEquals(context.getString(R.string.tutorial_welcome), text(step, R.id.tv_title));
        // Clicking a step removes it from the view tree and shows the next one.
        step.performClick();
        idle(1000);
        assertNull(step.getParent());
        assertNotNull(main.showcaseViews.get(1).getParent());

        // Back ends the whole tour, emptying the list and removing every ShowCaseView from the
        // window.
        main.getOnBackPressedDispatcher().onBackPressed();
        idle(1000);
        assertTrue(main.showcaseViews.isEmpty());
        View decor = main.getWindow().getDecorView();
        assertFalse(Screenshots.dumpViews(decor).contains("ShowCaseView"));

        // the tour again (as from the settings), to its end: then the notification permission is asked
        TestApp.prefs().prefs.edit().putBoolean("PREF_IS_TUTORIAL", true).apply();
        MainActivity again = TestApp.start(MainActivity.class);
        idle(1500);
        // The notification permission is not asked while the tour runs.
        assertNull(shadowOf(again).getLastRequestedPermission());
        // A copy is iterated because each click removes its step from showcaseViews.
        for (ShowCaseView each : new java.util.ArrayList<>(again.showcaseViews)) {
            assertNotNull(each.getParent());
            each.performClick();
            idle(1000);
        }
        assertTrue(again.showcaseViews.isEmpty());
        // Only after the last step is the notification permission requested.
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, shadowOf(again).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void ratePromptAfterALoggedResult() {
        long water = TestApp.task(health, "Drink water", 0);
        MainActivity main = TestApp.start(MainActivity.class);
        // offline: no prompt, it stays due
        press(check(main, water));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(TestApp.prefs().shouldShowRateDialog());
        online(context);
        press(check(main, water));
        Dialog rate = dialog();
        // Showing the prompt clears its preference, so it is not shown again.
        assertFalse(TestApp.prefs().prefs.getBoolean("PREF_IS_RATE_DIALOG", true));
        // The first button opens the store page and the second opens the send screen.
        rate.findViewById(R.id.btn_1).performClick();
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        main.rateDialog.show();
        main.rateDialog.findViewById(R.id.btn_2).performClick();
        next(main, SendActivity.class);
        main.rateDialog.show();
        main.rateDialog.findViewById(R.id.btn_3).performClick();
        assertFalse(main.rateDialog.isShowing());
        // The third button closes the dialog and stores a reminder interval above zero.
        assertTrue(TestApp.prefs().prefs.getLong("PREF_REMIND_RATE_INTERVAL", 0) > 0);
    }

    @Test
    public void notificationPermissionIsAskedAndTheNotWorkingDialogLeadsToHelp() {
        TestApp.task(health, "Drink water", 0);
        MainActivity main = TestApp.start(MainActivity.class);
        // Without the permission, the first start requests POST_NOTIFICATIONS.
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        MainActivity again = TestApp.start(MainActivity.class);
        // With the permission granted, a new start shows the sleep-mode dialog after a short
        // delay.
        idle(1000);
        Dialog dialog = dialog();
        assertEquals(context.getString(R.string.notifications_sleep_mode_title), text(dialog.getWindow().getDecorView(), R.id.text_title));
        dialog.findViewById(R.id.btn_2).performClick();
        // Its second button opens the message screen with id 3 and closes the dialog.
        assertEquals(3, next(again, MessageActivity.class).getIntExtra("id", 0));
        assertFalse(dialog.isShowing());
    }
}

/*
 * Robolectric tests for the screen that records one habit on one day, opened either from the main
 * screen's day page or from a habit's value history. Each test builds habits in a fresh Health
 * area, opens the record by clicking, changes the done state or value, and checks the log rows,
 * the progress text, the result sent back and the main screen. When the record is opened from the
 * main screen, the test itself hands its result to MainActivity with receiveResult and then idles
 * so the main screen reloads. Checkboxes, day pages, log strings and waiting come from
 * MainScreenTest helpers.
 */
package daily.habits.tracker;

import static daily.habits.tracker.MainScreenTest.check;
import static daily.habits.tracker.MainScreenTest.day;
import static daily.habits.tracker.MainScreenTest.idle;
import static daily.habits.tracker.MainScreenTest.log;
import static daily.habits.tracker.MainScreenTest.logged;
import static daily.habits.tracker.TestApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import provider.TasksContract;

@RunWith(RobolectricTestRunner.class)
public class DayRecordTest {
    private Context context;
    private long health;
    private final LocalDate today = LocalDate.now();
    /**
     * The intent of the record last opened from the main screen; it serves as the request when the
     * record's result is handed back to MainActivity.
     */
    private Intent opened;

    @Before
    public void setUp() {
        context = TestApp.fresh();
        TestApp.firstRunDone();
        health = TestApp.area("Health", 0xff4caf50);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A habit due every day from 9 days ago to 10 days ahead (20 days), with a description. */
    private long habit(String name, int valueType) {
        long id = TestApp.task(health, name, valueType);
        ContentValues v = new ContentValues();
        v.put("date_start", today.minusDays(9).toString());
        v.put("date_end", today.plusDays(10).toString());
        v.put("description", "Before breakfast");
        context.getContentResolver().update(TasksContract.CONTENT_URI, v, "_id = ?", new String[]{"" + id});
        return id;
    }

    /** Opens the record of a habit's row on the main screen's day page. */
    private TodoUpdateActivity openFromMain(MainActivity main, long taskId) {
        ((View) check(main, taskId).getParent()).performClick();
        opened = next(main, TodoUpdateActivity.class);
        return TestApp.open(TodoUpdateActivity.class, opened).get();
    }

    @Test
    public void recordFromTheMainScreenShowsTheDayAndTakesBackNotDone() {
        long water = habit("Drink water", 0);
        // Two done days, yesterday and today, give "2/20".
        logged(water, today.minusDays(1), 1);
        logged(water, today, 1);
        MainActivity main = TestApp.start(MainActivity.class);
        assertEquals((Integer) R.drawable.calendar_task_done, MainScreenTest.mark(MainScreenTest.cell(main, false, today)));
        TodoUpdateActivity record = openFromMain(main, water);

        assertEquals(today.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)), text(record, R.id.edit_text_task_date));
        assertEquals("Drink water", text(record, R.id.text_view_task_done));
        CheckBox done = record.findViewById(R.id.check_task_done);
        assertTrue(done.isChecked());
        // A done habit's name is drawn struck through.
        assertTrue((((TextView) record.findViewById(R.id.text_view_task_done)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // A habit of value type 0 only has done or not, so the value field stays hidden.
        assertEquals(View.GONE, record.findViewById(R.id.layout_task_result).getVisibility());
        assertEquals("2/20", text(record, R.id.edit_text_task_progress));
        assertEquals(context.getString(R.string.schedule_range, context.getString(R.string.schedule_daily),
                today.minusDays(9).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)),
                today.plusDays(10).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))), text(record, R.id.edit_text_task_schedule));
        assertEquals("Before breakfast", text(record, R.id.edit_text_task_description));

        record.findViewById(R.id.check_layout_task_done).performClick();
        assertFalse(done.isChecked());
        // Unchecking lowers the progress at once, before saving: 2 done days become 1 of 20.
        assertEquals("1/20", text(record, R.id.edit_text_task_progress));
        record.findViewById(R.id.fab_save).performClick();
        assertTrue(record.isFinishing());
        shadowOf(main).receiveResult(opened, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        idle(3000);
        // Only yesterday's row remains in the log; log shows each row as date=value;.
        assertEquals(today.minusDays(1) + "=1.0;", log(water));
        assertFalse(check(main, water).isChecked());
        // Health has one habit due today, now not done, so the day reads 0 of 1.
        assertEquals("0/1", day(main).progressText.getText().toString());
        assertEquals((Integer) R.drawable.calendar_task_need, MainScreenTest.mark(MainScreenTest.cell(main, false, today)));
    }

    @Test
    public void recordFromTheHistoryChangesAndClearsThatDaysValueInTheLog() {
        long run = habit("Run", 2);
        LocalDate past = today.minusDays(3);
        // The history screen lists only days with a log row, so this single past day gives one
        // row.
        logged(run, past, 2);
        ResultListActivity results = TestApp.start(ResultListActivity.class);
        RecyclerView habits = results.findViewById(R.id.result_list_view);
        clickText(habits, "Run");
        ValueListActivity values = TestApp.open(ValueListActivity.class, next(results, ValueListActivity.class)).get();
        RecyclerView list = values.findViewById(R.id.result_list_view);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();

        Intent intent = next(values, TodoUpdateActivity.class);
        // The db_update flag marks a record that writes the log itself: after save the log changes
        // without any result being handed on.
        assertTrue(intent.getBooleanExtra("db_update", false));
        TodoUpdateActivity record = TestApp.open(TodoUpdateActivity.class, intent).get();
        EditText value = record.findViewById(R.id.edit_text_task_result);
        assertEquals("2", value.getText().toString());
        value.setText("6.5");
        record.findViewById(R.id.fab_save).performClick();
        assertTrue(record.isFinishing());
        assertEquals(past + "=6.5;", log(run));
        assertTrue(TestApp.prefs().prefs.getBoolean("PREF_IS_DATA_VALUE_CHANGE", false));
        // The value list reloads on its own, so the test waits until the new value shows.
        MainScreenTest.until(() -> Screenshots.dumpViews(list).contains("6.5  km"));
        assertTrue(Screenshots.dumpViews(list).contains("6.5  km"));

        list.getChildAt(0).performClick();
        record = TestApp.open(TodoUpdateActivity.class, next(values, TodoUpdateActivity.class)).get();
        // Unchecking done and saving deletes that day's log row, leaving the history empty and its
        // help shown.
        record.findViewById(R.id.check_layout_task_done).performClick();
        record.findViewById(R.id.fab_save).performClick();
        assertEquals("", log(run));
        MainScreenTest.until(() -> values.findViewById(R.id.help_container).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, values.findViewById(R.id.help_container).getVisibility());
    }

    private static void clickText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        View view = found.get(0);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    @Test
    public void leavingWithChangesAsksToSaveAndWrongValuesAreRefused() {
        // Value type 1 takes hours and minutes such as 8:15.
        long sleep = habit("Sleep", 1);
        MainActivity main = TestApp.start(MainActivity.class);
        TodoUpdateActivity record = openFromMain(main, sleep);
        // nothing changed: back leaves at once
        record.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(record.isFinishing());

        record = openFromMain(main, sleep);
        record.findViewById(R.id.check_layout_task_done).performClick();
        EditText value = record.findViewById(R.id.edit_text_task_result);
        assertEquals(View.VISIBLE, record.findViewById(R.id.text_input_task_result).getVisibility());
        // Done with an empty value is refused with the required-fields toast.
        record.findViewById(R.id.fab_save).performClick();
        assertEquals(context.getString(R.string.required_fields), ShadowToast.getTextOfLatestToast());
        // Text, a zero duration and 60 minutes are each refused, and the record stays open.
        for (String wrong : new String[]{"abc", "0:00", "2:60"}) {
            value.setText(wrong);
            record.findViewById(R.id.fab_save).performClick();
            assertEquals(wrong, context.getString(R.string.correct_fields), ShadowToast.getTextOfLatestToast());
            assertFalse(record.isFinishing());
        }
        // A value that was changed but not saved makes back ask whether to save.
        value.setText("8:15");
        record.getOnBackPressedDispatcher().onBackPressed();
        Dialog ask = MainScreenTest.dialog();
        assertEquals(context.getString(R.string.save_title), ((TextView) ask.findViewById(R.id.text_title)).getText().toString());
        // btn_1 leaves without saving and returns RESULT_CANCELED.
        ask.findViewById(R.id.btn_1).performClick();
        assertTrue(record.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(record).getResultCode());

        record = openFromMain(main, sleep);
        record.findViewById(R.id.check_layout_task_done).performClick();
        ((EditText) record.findViewById(R.id.edit_text_task_result)).setText("8:15");
        record.getOnBackPressedDispatcher().onBackPressed();
        // btn_2 saves on the way out and returns RESULT_OK.
        MainScreenTest.dialog().findViewById(R.id.btn_2).performClick();
        assertTrue(record.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        // 8:15 becomes 8 × 60 + 15 = 495 minutes.
        assertEquals(495.0, shadowOf(record).getResultIntent().getDoubleExtra("task_value", 0), 0);

        // a new value for a day already done leaves the progress count as it is
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(record).getResultIntent());
        idle(3000);
        record = openFromMain(main, sleep);
        // After the result is handed back, today counts as done, 1 of 20.
        assertEquals("1/20", text(record, R.id.edit_text_task_progress));
        ((EditText) record.findViewById(R.id.edit_text_task_result)).setText("9:00");
        record.findViewById(R.id.fab_save).performClick();
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(record).getResultIntent());
        idle(3000);
        // Changing the value of a day already done keeps 1 of 20, because the day is counted once.
        assertEquals("1/20", text(openFromMain(main, sleep), R.id.edit_text_task_progress));
    }
}

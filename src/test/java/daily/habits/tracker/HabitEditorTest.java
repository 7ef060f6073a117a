/*
 * Robolectric tests that drive the habit editor through its real views and check what reaches the
 * tasks and log tables. Each test seeds areas and habits through TestApp and opens the editor by
 * clicking the habit's row in the area list. It then clicks and types into widgets and presses
 * dialog buttons. Results are read back as column strings through value, or as a Reminder built
 * from those columns so occursOn can be checked. The click helper idles the main looper after
 * every click, so dialogs and posted updates exist before the next step looks for them. setUp must
 * run first to supply the context and the area id, and tearDown puts back the time zone that one
 * test changes.
 */
package daily.habits.tracker;

import static daily.habits.tracker.AreaTest.count;
import static daily.habits.tracker.AreaTest.log;
import static daily.habits.tracker.AreaTest.menu;
import static daily.habits.tracker.AreaTest.query;
import static daily.habits.tracker.AreaTest.text;
import static daily.habits.tracker.AreaTest.type;
import static daily.habits.tracker.TestApp.next;
import static daily.habits.tracker.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.TemporalAdjusters;
import java.util.Locale;
import java.util.TimeZone;

import app.model.Reminder;
import app.ui.habit.DayFragment;
import provider.LogContract;
import provider.TasksContract;

/** Issue 6: the habit editor (TaskUpdateActivity) opened on a habit of the area list. */
@RunWith(RobolectricTestRunner.class)
public class HabitEditorTest {
    /**
     * Computed once when the class loads, so the assertions and todayOnTheMainScreen compare
     * against the same date.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private Context context;
    /**
     * Id of the area created in setUp, which holds every habit the tests create; editor() looks
     * for habits in row 0 of the area list, where this area is expected to sit.
     */
    private long area;
    /**
     * Default time zone as it was before the test, kept so tearDown can restore it.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        // The context is used to resolve string resources that the tests compare with dialog texts
        // and toast texts.
        context = TestApp.fresh();
        TestApp.firstRunDone();
        area = TestApp.area("Health", 0xff4caf50);
        // Saved before any test body runs, since startDateFromThePickerAndTheDayButtons replaces
        // the default zone.
        zone = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        // Without this, the Los Angeles zone set by the picker test would stay in effect for later
        // tests in the same run.
        TimeZone.setDefault(zone);
    }

    @Test
    public void editAHabitAndSaveIt() {
        long id = TestApp.task(area, "Run", 0);
        long work = TestApp.area("Work", 0xff2196f3);
        TaskUpdateActivity editor = editor("Run");
        assertEquals("Run", text(editor, R.id.edit_text_task_name));
        assertEquals("Health", text(editor, R.id.edit_text_area_name));
        // Work was created after Health, so one step of the area stepper moves from Health to
        // Work.
        click(editor, R.id.btn_area_name_increase); // next area
        assertEquals("Work", text(editor, R.id.edit_text_area_name));
        type(editor, R.id.edit_text_task_name, "Jog");
        type(editor, R.id.edit_text_task_description, "In the park");
        // Saving finishes the editor and writes the name, the description and the new area id into
        // the habit's row.
        click(editor, R.id.fab_save);
        assertTrue(editor.isFinishing());
        assertEquals("Jog", value(id, "name"));
        assertEquals("In the park", value(id, "description"));
        assertEquals(Long.toString(work), value(id, "area_id"));

        // The habit now belongs to Work, which sits in row 1 of the area list, so it is looked up
        // there; this pass saves through the toolbar menu item instead of the floating button.
        editor = editorIn(1, "Jog");
        type(editor, R.id.edit_text_task_name, "Walk");
        menu(editor, R.id.action_item_save);
        assertTrue(editor.isFinishing());
        assertEquals("Walk", value(id, "name"));
    }

    @Test
    public void aScheduleChangeOfAHabitWithHistoryAsksToKeepOrDeleteIt() {
        long id = TestApp.task(area, "Run", 0);
        // One log entry gives the habit a history, which is what makes a schedule change ask
        // before saving.
        log(id);
        TaskUpdateActivity editor = editor("Run");
        click(editor, R.id.check_layout_task_repeat_every_days);
        click(editor, R.id.btn_task_repeat_every_days_increase); // empty: 2
        click(editor, R.id.fab_save);
        // The save is held back by a dialog whose title asks about the schedule, rather than being
        // written at once.
        assertEquals(context.getString(R.string.save_schedule_title), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_title)).getText().toString());
        press(R.id.btn_1); // keep history
        assertTrue(editor.isFinishing());
        // Keeping history still stores the new schedule, size 2, and leaves the single log entry
        // in place.
        assertEquals("2", value(id, "pattern_size"));
        assertEquals(1, count(LogContract.CONTENT_URI, "task_id=?", "" + id));

        editor = editor("Run");
        // Switching back to daily changes the schedule again, so the same dialog appears; this
        // time the other button is pressed.
        click(editor, R.id.check_layout_task_repeat_daily);
        click(editor, R.id.fab_save);
        press(R.id.btn_2); // delete history
        assertTrue(editor.isFinishing());
        // Daily is stored as pattern_size 1, and the delete choice removes all log rows of this
        // habit.
        assertEquals("1", value(id, "pattern_size"));
        assertEquals(0, count(LogContract.CONTENT_URI, "task_id=?", "" + id));
    }

    @Test
    public void leavingWithChangesAsksSaveOrDontSave() {
        long id = TestApp.task(area, "Run", 0);
        TaskUpdateActivity editor = editor("Run");
        // With no edits, back finishes at once and no dialog is shown.
        editor.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(editor.isFinishing()); // nothing changed

        editor = editor("Run");
        type(editor, R.id.edit_text_task_name, "Jog");
        // After an edit, back opens the unsaved-changes dialog instead of finishing.
        editor.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(editor.isFinishing());
        press(R.id.btn_1); // don't save
        assertTrue(editor.isFinishing());
        assertEquals("Run", value(id, "name"));

        editor = editor("Run");
        type(editor, R.id.edit_text_task_name, "Jog");
        Toolbar toolbar = editor.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is its ImageButton child; clicking it must lead to the
        // same save or don't-save dialog as the system back.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick(); // toolbar back
        }
        press(R.id.btn_2); // save
        assertTrue(editor.isFinishing());
        assertEquals("Jog", value(id, "name"));
    }

    @Test
    public void deleteAHabitAndItsHistory() {
        long id = TestApp.task(area, "Run", 0);
        long other = TestApp.task(area, "Read", 0);
        log(id);
        log(other);
        TaskUpdateActivity editor = editor("Run");
        // The delete menu item first shows a confirmation; btn_1 dismisses it and the habit's row
        // is still there.
        menu(editor, R.id.action_item_delete);
        press(R.id.btn_1); // cancel
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, count(TasksContract.CONTENT_URI, "_id=?", "" + id));

        menu(editor, R.id.action_item_delete);
        // Confirming removes the habit row and its log entries, while the other habit's log entry
        // stays.
        press(R.id.btn_2);
        assertTrue(editor.isFinishing());
        assertEquals(0, count(TasksContract.CONTENT_URI, "_id=?", "" + id));
        assertEquals(0, count(LogContract.CONTENT_URI, "task_id=?", "" + id));
        assertEquals(1, count(LogContract.CONTENT_URI, "task_id=?", "" + other));
    }

    @Test
    public void aWeekDayHabitShowsOnItsDayOnly() {
        // Two habits get a week-day schedule, one for today's weekday and one for tomorrow's, so
        // only the first is due today.
        long today = TestApp.task(area, "Today habit", 0);
        long tomorrow = TestApp.task(area, "Tomorrow habit", 0);
        for (String name : new String[] {"Today habit", "Tomorrow habit"}) {
            TaskUpdateActivity editor = editor(name);
            click(editor, R.id.check_layout_task_repeat_week_days);
            // weekDay picks the day's view by locale column, so the click selects the intended
            // weekday whatever the first day of the week is.
            weekDay(editor, name.startsWith("Today") ? TODAY.getDayOfWeek() : TODAY.plusDays(1).getDayOfWeek()).performClick();
            click(editor, R.id.fab_save);
            assertTrue(editor.isFinishing());
        }
        Reminder saved = saved(today);
        // A week-day schedule is stored with an interval of 7, so it recurs on the same weekday
        // each week: today and today plus 7 match, tomorrow does not.
        assertEquals(7, saved.repeatInterval);
        assertTrue(saved.occursOn(TODAY) && saved.occursOn(TODAY.plusDays(7)));
        assertFalse(saved.occursOn(TODAY.plusDays(1)));
        assertTrue(saved(tomorrow).occursOn(TODAY.plusDays(1)));

        TaskUpdateActivity editor = editor("Today habit");
        // Reopening reads the stored schedule back, with only today's weekday box checked.
        assertTrue(checked(editor, R.id.check_task_repeat_week_days));
        for (DayOfWeek day : DayOfWeek.values()) {
            assertEquals(day.toString(), day == TODAY.getDayOfWeek(), ((CheckBox) weekDay(editor, day).findViewById(R.id.check_box_week_day)).isChecked());
        }

        // The main screen's page for today lists the habit due today and leaves out the one due
        // tomorrow.
        String main = todayOnTheMainScreen();
        assertTrue(main, main.contains("\"Today habit\""));
        assertFalse(main, main.contains("\"Tomorrow habit\""));
    }

    @Test
    public void everyKindOfScheduleIsSavedAsOccursOnReadsIt() {
        // once
        long once = TestApp.task(area, "Once", 0);
        TaskUpdateActivity editor = editor("Once");
        click(editor, R.id.check_layout_task_repeat_false);
        click(editor, R.id.fab_save);
        // A one-time schedule stores size 1, code 1 and today as the end date, so it matches today
        // only.
        assertEquals("1;1;" + TODAY, schedule(once));
        assertTrue(saved(once).occursOn(TODAY) && !saved(once).occursOn(TODAY.plusDays(1)));

        // every 3 days until tomorrow + 3
        long every = TestApp.task(area, "Every", 0);
        editor = editor("Every");
        click(editor, R.id.check_layout_task_repeat_every_days);
        // Per the earlier case, the first increase on the empty field gives 2, so a second
        // increase gives 3.
        click(editor, R.id.btn_task_repeat_every_days_increase);
        click(editor, R.id.btn_task_repeat_every_days_increase);
        assertEquals("3", text(editor, R.id.edit_text_task_repeat_every_days));
        click(editor, R.id.check_layout_task_repeat_until_date);
        // The first increase fills the empty end date with today, and four more move it to today
        // plus 4.
        click(editor, R.id.btn_task_end_date_increase); // empty: today
        for (int i = 0; i < 4; i++) click(editor, R.id.btn_task_end_date_increase);
        click(editor, R.id.fab_save);
        // Traced: a 3-day interval from today matches offsets 0 and 3; offset 1 is off the
        // interval, and offset 6 would be on it but lies past the end date at offset 4.
        assertEquals("3;1;" + TODAY.plusDays(4), schedule(every));
        Reminder r = saved(every);
        assertTrue(r.occursOn(TODAY) && r.occursOn(TODAY.plusDays(3)));
        assertFalse(r.occursOn(TODAY.plusDays(1)) || r.occursOn(TODAY.plusDays(6)));
        editor = editor("Every"); // reads back
        assertTrue(checked(editor, R.id.check_task_repeat_every_days) && checked(editor, R.id.check_task_end_date));
        assertEquals("3", text(editor, R.id.edit_text_task_repeat_every_days));

        // a 4-day pattern that skips its 2nd day, for 8 days
        long pattern = TestApp.task(area, "Pattern", 0);
        editor = editor("Pattern");
        click(editor, R.id.check_layout_task_repeat_pattern_days);
        // A pattern of 4 days whose first row names day 2 as skipped; the add and delete clicks
        // check that pattern rows can be added and removed.
        type(editor, R.id.edit_text_task_repeat_pattern_size, "4");
        ViewGroup rows = editor.findViewById(R.id.layout_task_repeat_pattern_except_days);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edit_text_task_repeat_pattern_day)).setText("2");
        click(editor, R.id.btn_task_repeat_pattern_day_add);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).findViewById(R.id.btn_task_repeat_pattern_day_delete).performClick();
        assertEquals(1, rows.getChildCount());
        // A duration of 8 days counts today as day 1, so the stored end date is today plus 7.
        click(editor, R.id.check_layout_task_repeat_during_days);
        type(editor, R.id.edit_text_task_repeat_during_days, "8");
        click(editor, R.id.fab_save);
        // The code lists the days that do occur in the 4-day cycle, 1, 3 and 4, which leaves out
        // day 2.
        assertEquals("4;1;3;4;" + TODAY.plusDays(7), schedule(pattern));
        r = saved(pattern);
        // Traced: offset 0 is day 1, offset 2 is day 3, and offset 4 starts the next cycle on day
        // 1; offsets 1 and 5 fall on the skipped day 2, and offset 8 is past the end.
        assertTrue(r.occursOn(TODAY) && r.occursOn(TODAY.plusDays(2)) && r.occursOn(TODAY.plusDays(4)));
        assertFalse(r.occursOn(TODAY.plusDays(1)) || r.occursOn(TODAY.plusDays(5)) || r.occursOn(TODAY.plusDays(8)));
        editor = editor("Pattern"); // reads back as the same pattern
        assertTrue(checked(editor, R.id.check_task_repeat_pattern_days));
        assertEquals("2", ((EditText) ((ViewGroup) editor.findViewById(R.id.layout_task_repeat_pattern_except_days)).getChildAt(0)
                .findViewById(R.id.edit_text_task_repeat_pattern_day)).getText().toString());

        // the last Friday of every month
        long lastFriday = TestApp.task(area, "Last Friday", 0);
        editor = editor("Last Friday");
        click(editor, R.id.check_layout_task_repeat_specific_days);
        click(editor, R.id.btn_task_repeat_specific_day_increase); // "last"
        // The number of clicks includes Friday's locale column, so the weekday field lands on
        // Friday whatever day the locale's week starts with.
        for (int i = 0; i < 2 + weekColumn(DayOfWeek.FRIDAY); i++) click(editor, R.id.btn_task_repeat_specific_week_increase);
        click(editor, R.id.btn_task_repeat_specific_month_increase); // empty: 1
        click(editor, R.id.fab_save);
        // The exact string pins how a month-based schedule is encoded in the three columns.
        assertEquals("0;0;5;1;", schedule(lastFriday));
        // The last Friday of next month must match, and the Friday a week before it, which is not
        // the last one, must not.
        LocalDate friday = TODAY.plusMonths(1).with(TemporalAdjusters.lastInMonth(DayOfWeek.FRIDAY));
        assertTrue(saved(lastFriday).occursOn(friday));
        assertFalse(saved(lastFriday).occursOn(friday.minusDays(7)));
        editor = editor("Last Friday"); // reads back
        assertTrue(checked(editor, R.id.check_task_repeat_specific_days));
        // The reloaded fields show "last", Friday's full name in the default locale, and a month
        // step of 1.
        assertEquals(context.getString(R.string.info_last) + " " + friday.format(DateTimeFormatter.ofPattern("EEEE")) + " 1",
                text(editor, R.id.edit_text_task_repeat_specific_day) + " " + text(editor, R.id.edit_text_task_repeat_specific_week) + " " + text(editor, R.id.edit_text_task_repeat_specific_month));
    }

    @Test
    public void startDateFromThePickerAndTheDayButtons() {
        // A zone behind UTC makes a date converted the wrong way between the picker and the local
        // date land on another day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles")); // the picker works in UTC
        // Recomputed after the zone change, since the local date here can differ from TODAY.
        LocalDate today = LocalDate.now();
        long id = TestApp.task(area, "Run", 0);
        TaskUpdateActivity editor = editor("Run");
        click(editor, R.id.edit_text_task_start_date);
        DialogFragment picker = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("DATE_PICKER_DIALOG_TAG");
        assertNotNull(picker);
        // The chosen day stays in the month the picker shows: day 25 gives 22 and day 5 gives 8,
        // so no month paging is needed.
        LocalDate pick = today.getDayOfMonth() > 20 ? today.minusDays(3) : today.plusDays(3);
        GridView month = picker.getDialog().findViewById(R.id.month_grid);
        for (int i = 0; i < month.getChildCount(); i++) {
            TextView cell = (TextView) month.getChildAt(i);
            // Only visible cells are matched, so a hidden cell with the same number is not
            // clicked.
            if (cell.isShown() && cell.getText().toString().equals(Integer.toString(pick.getDayOfMonth()))) {
                month.performItemClick(cell, month.getPositionForView(cell), 0);
            }
        }
        picker.getDialog().findViewById(R.id.confirm_button).performClick();
        // Idling lets the picker's result reach the start-date field before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(pick.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)), text(editor, R.id.edit_text_task_start_date));

        // Two increases and one decrease leave the date one day after the picked one, and it is
        // stored in ISO form.
        click(editor, R.id.btn_task_start_date_increase);
        click(editor, R.id.btn_task_start_date_increase);
        click(editor, R.id.btn_task_start_date_decrease);
        click(editor, R.id.fab_save);
        assertEquals(pick.plusDays(1).toString(), value(id, "date_start"));
    }

    @Test
    public void steppersKeepTheirBounds() {
        TestApp.task(area, "Run", 0);
        TaskUpdateActivity editor = editor("Run");
        // Each row holds the field, its decrease button, its increase button, the minimum and the
        // maximum.
        int[][] steppers = {
            {R.id.edit_text_task_repeat_every_days, R.id.btn_task_repeat_every_days_decrease, R.id.btn_task_repeat_every_days_increase, 2, 999},
            {R.id.edit_text_task_repeat_pattern_size, R.id.btn_text_input_task_repeat_pattern_size_decrease, R.id.btn_text_input_task_repeat_pattern_size_increase, 2, 999},
            {R.id.edit_text_task_repeat_during_days, R.id.btn_task_repeat_during_days_decrease, R.id.btn_task_repeat_during_days_increase, 1, 999},
            {R.id.edit_text_task_repeat_specific_month, R.id.btn_task_repeat_specific_month_decrease, R.id.btn_task_repeat_specific_month_increase, 1, 99},
        };
        for (int[] s : steppers) {
            // Two decreases must leave the field at its minimum.
            click(editor, s[1]);
            click(editor, s[1]);
            assertEquals(Integer.toString(s[3]), text(editor, s[0]));
            // Typing the maximum plus 5, for example 1004 for every-days, then increasing pulls
            // the value down to 999, and another increase keeps it there.
            type(editor, s[0], Integer.toString(s[4] + 5));
            click(editor, s[2]);
            assertEquals(Integer.toString(s[4]), text(editor, s[0]));
            click(editor, s[2]);
            assertEquals(Integer.toString(s[4]), text(editor, s[0]));
        }
    }

    @Test
    public void valueTypeTimeOrNumberWithAUnit() {
        long id = TestApp.task(area, "Run", 0);
        TaskUpdateActivity editor = editor("Run");
        // Choosing a numeric value type reveals the unit row, whose field opens a dialog to enter
        // the unit.
        click(editor, R.id.check_layout_task_value_numeric);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_task_value_unit_numeric).getVisibility());
        click(editor, R.id.edit_text_task_value_unit_numeric);
        Dialog unit = ShadowDialog.getLatestDialog();
        assertTrue(unit.isShowing());
        ((EditText) unit.findViewById(R.id.edit_text_task_value_unit)).setText("km");
        unit.findViewById(R.id.btn_1).performClick();
        assertFalse(unit.isShowing());
        assertEquals("km", text(editor, R.id.edit_text_task_value_unit_numeric));
        click(editor, R.id.fab_save);
        // A numeric type is stored as 2 with its unit text.
        assertEquals("2 km", value(id, "value_type") + " " + value(id, "value_unit"));

        editor = editor("Run");
        assertTrue(checked(editor, R.id.check_task_value_numeric));
        assertEquals("km", text(editor, R.id.edit_text_task_value_unit_numeric));
        click(editor, R.id.check_layout_task_value_time);
        click(editor, R.id.fab_save);
        // A time type is stored as 1, and the result "1 " shows the unit column holds an empty
        // string: a null would read "1 null".
        assertEquals("1 ", value(id, "value_type") + " " + value(id, "value_unit"));
    }

    @Test
    public void goalsAreAddedEditedExplainedAndDeleted() {
        long id = TestApp.task(area, "Run", 2); // a number in km
        TaskUpdateActivity editor = editor("Run");
        click(editor, R.id.btn_task_goal_day_add);
        // goal steps the condition until it shows the "greater" label and enters 5; the day goal
        // then shows its value row and hides its add button.
        goal(context.getString(R.string.task_goal_condition_greater), "5");
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_task_goal_day_value).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.layout_task_goal_day_button).getVisibility());
        assertTrue(text(editor, R.id.edit_text_task_goal_day_value), text(editor, R.id.edit_text_task_goal_day_value).contains("5  km"));
        click(editor, R.id.btn_task_goal_week_add);
        // The week goal's condition is picked from the dropdown instead; idling the looper lets
        // the popup open before a list entry is selected.
        android.widget.AutoCompleteTextView conditions = ShadowDialog.getLatestDialog().findViewById(R.id.edit_text_task_goal_condition);
        conditions.showDropDown();
        ShadowLooper.idleMainLooper();
        assertTrue(conditions.isPopupShowing());
        conditions.setListSelection(2);
        conditions.performCompletion(); // picks "at least" from the list
        assertEquals(context.getString(R.string.task_goal_condition_not_less), conditions.getText().toString());
        // A null condition leaves the condition picked from the list untouched.
        goal(null, "30");
        assertTrue(text(editor, R.id.edit_text_task_goal_week_value).startsWith(context.getString(R.string.task_goal_condition_not_less)));

        // Clicking the day goal's value reopens its dialog filled with 5, and the value is changed
        // to 6.
        click(editor, R.id.edit_text_task_goal_day_value); // edit
        assertEquals("5", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text_task_goal_value)).getText().toString());
        goal(null, "6");
        assertTrue(text(editor, R.id.edit_text_task_goal_day_value).contains("6  km"));
        // Deleting the week goal brings its add button back.
        click(editor, R.id.btn_task_goal_week_delete);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_task_goal_week_button).getVisibility());

        // The info button of the once goal shows its explanation in a dialog that btn_2 closes.
        click(editor, R.id.btn_task_goal_once_info);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.task_goal_once_info), ((TextView) info.findViewById(R.id.text_message)).getText().toString());
        info.findViewById(R.id.btn_2).performClick();
        assertFalse(info.isShowing());

        click(editor, R.id.fab_save);
        // Double.valueOf makes the check independent of whether 6 is stored as "6" or "6.0"; the
        // deleted week goal leaves a null condition, which reads as "null".
        assertEquals("1;6.0;null", value(id, "goal_day_condition") + ";" + Double.valueOf(value(id, "goal_day_value")) + ";" + value(id, "goal_week_condition"));
        editor = editor("Run");
        assertTrue(text(editor, R.id.edit_text_task_goal_day_value).contains("6  km"));
    }

    @Test
    public void dayAndOnceGoalsOnlyForValueHabitsAndAGoalNeedsAValue() {
        long id = TestApp.task(area, "Run", 0);
        TaskUpdateActivity editor = editor("Run");
        // For a habit of type 0, only the week goal can be added; the day and once goal buttons
        // are hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.layout_task_goal_day_button).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.layout_task_goal_once_button).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_task_goal_week_button).getVisibility());

        click(editor, R.id.btn_task_goal_week_add);
        // An empty goal value is refused with a toast, and the goal dialog stays open until it is
        // dismissed here.
        goal(null, "");
        assertEquals(context.getString(R.string.required_fields), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // The time value type makes the once goal available.
        click(editor, R.id.check_layout_task_value_time);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_task_goal_once_button).getVisibility());
        click(editor, R.id.btn_task_goal_once_add);
        goal(null, "1:30");
        assertTrue(text(editor, R.id.edit_text_task_goal_once_value).contains("1:30"));
        // Switching to the boolean type hides both the once goal's value and its button, so after
        // switching back to time the goal has to be added again.
        click(editor, R.id.check_layout_task_value_boolean);
        assertEquals(View.GONE, editor.findViewById(R.id.layout_task_goal_once_value).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.layout_task_goal_once_button).getVisibility());
        click(editor, R.id.check_layout_task_value_time);
        click(editor, R.id.btn_task_goal_once_add);
        goal(null, "1:30");
        click(editor, R.id.fab_save);
        // The time 1:30 is stored as 90.0, that is 1 × 60 + 30.
        assertEquals("1;90.0", value(id, "value_type") + ";" + Double.valueOf(value(id, "goal_once_value")));
    }

    @Test
    public void deactivateAHabit() {
        long id = TestApp.task(area, "Run", 0);
        TaskUpdateActivity editor = editor("Run");
        // An inactive habit is stored with active 0 and drops out of today's page on the main
        // screen.
        click(editor, R.id.check_layout_task_active_false);
        click(editor, R.id.fab_save);
        assertEquals("0", value(id, "active"));
        assertFalse(todayOnTheMainScreen().contains("\"Run\""));
        editor = editor("Run");
        assertTrue(checked(editor, R.id.check_task_active_false));
        click(editor, R.id.check_layout_task_active_true);
        click(editor, R.id.fab_save);
        assertEquals("1", value(id, "active"));
    }

    @Test
    public void wrongInputIsRefusedWithItsMessage() {
        long id = TestApp.task(area, "Run", 0);
        TaskUpdateActivity editor = editor("Run");
        // An empty name makes the save show the required-fields toast and keeps the editor open.
        type(editor, R.id.edit_text_task_name, "");
        click(editor, R.id.fab_save);
        assertRefused(editor, R.string.required_fields);
        type(editor, R.id.edit_text_task_name, "Run");

        click(editor, R.id.check_layout_task_repeat_until_date);
        // Per the existing comments, the two decreases put the end date on yesterday, which the
        // save refuses as incorrect; choosing constantly then removes the end date again.
        click(editor, R.id.btn_task_end_date_decrease); // empty: today
        click(editor, R.id.btn_task_end_date_decrease); // yesterday
        click(editor, R.id.fab_save);
        assertRefused(editor, R.string.correct_fields);
        click(editor, R.id.check_layout_task_repeat_constantly);

        // A week-day schedule with no day checked is refused as missing input.
        click(editor, R.id.check_layout_task_repeat_week_days); // no day
        click(editor, R.id.fab_save);
        assertRefused(editor, R.string.required_fields);

        click(editor, R.id.check_layout_task_repeat_pattern_days);
        type(editor, R.id.edit_text_task_repeat_pattern_size, "2");
        // With size 2 the pattern shows one empty row, and saving refuses it as missing input.
        click(editor, R.id.fab_save); // the row is empty
        assertRefused(editor, R.string.required_fields);
        ViewGroup rows = editor.findViewById(R.id.layout_task_repeat_pattern_except_days);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edit_text_task_repeat_pattern_day)).setText("1");
        click(editor, R.id.btn_task_repeat_pattern_day_add);
        ((EditText) rows.getChildAt(1).findViewById(R.id.edit_text_task_repeat_pattern_day)).setText("2");
        // Rows 1 and 2 skip both days of a 2-day pattern, so no day is left and the save is
        // refused as incorrect.
        click(editor, R.id.fab_save); // every day skipped
        assertRefused(editor, R.string.correct_fields);
        // The stored schedule is still size 1, which shows that no refused attempt wrote to the
        // row.
        assertEquals("1", value(id, "pattern_size"));
    }

    // --- helpers ---

    /** What today's page of the main screen's day list shows. */
    private static String todayOnTheMainScreen() {
        // Starts the main screen and returns the view dump of the day page whose date is TODAY; if
        // no such page is attached, the test fails.
        MainActivity main = TestApp.start(MainActivity.class);
        for (androidx.fragment.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof DayFragment && TODAY.equals(((DayFragment) page).currentDate)) return Screenshots.dumpViews(page.getView());
        }
        throw new AssertionError("no page for today");
    }

    /** Opens the editor from the area list by clicking the habit's row. */
    private TaskUpdateActivity editor(String name) {
        // Row 0 of the area list is the area created in setUp.
        return editorIn(0, name);
    }

    /**
     * Scans only the habit rows currently attached in the chosen area's nested list, clicks the
     * one with the matching name, and opens the editor from the intent the list started.
     */
    private TaskUpdateActivity editorIn(int areaRow, String name) {
        AreaListActivity list = AreaTest.areaList();
        RecyclerView areas = list.findViewById(R.id.area_list_view);
        RecyclerView habits = areas.findViewHolderForAdapterPosition(areaRow).itemView.findViewById(R.id.task_list_view);
        for (int i = 0; i < habits.getChildCount(); i++) {
            View row = habits.getChildAt(i);
            if (((TextView) row.findViewById(R.id.text_view_task_name)).getText().toString().equals(name)) row.performClick();
        }
        return open(TaskUpdateActivity.class, next(list, TaskUpdateActivity.class)).get();
    }

    /** Fills the goal dialog: steps the condition up to the given sign, types the value and presses OK. */
    private void goal(String condition, String value) {
        // Takes the newest dialog, which must be showing; a null condition skips the stepping.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView shown = dialog.findViewById(R.id.edit_text_task_goal_condition);
        // At most five steps, so a condition the dialog never shows cannot loop forever.
        for (int i = 0; condition != null && i < 5 && !shown.getText().toString().startsWith(condition); i++) {
            dialog.findViewById(R.id.btn_task_goal_condition_increase).performClick();
        }
        ((EditText) dialog.findViewById(R.id.edit_text_task_goal_value)).setText(value);
        dialog.findViewById(R.id.btn_1).performClick();
    }

    private View weekDay(Activity editor, DayOfWeek day) {
        // The week-day views are children of one container, ordered by column.
        ViewGroup days = editor.findViewById(R.id.container_task_repeat_week_days);
        return days.getChildAt(weekColumn(day));
    }

    /** The column of a week day in the editor: weeks start on the locale's first day. */
    private static int weekColumn(DayOfWeek day) {
        // Example: Friday is 5; in a week starting Sunday (7) the column is (5 − 7 + 7) % 7 = 5,
        // and in a week starting Monday (1) it is (5 − 1 + 7) % 7 = 4.
        DayOfWeek first = java.time.temporal.WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
        return (day.getValue() - first.getValue() + 7) % 7;
    }

    private void assertRefused(Activity editor, int message) {
        // A refusal is a toast with the given message while the editor stays open.
        assertEquals(context.getString(message), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    private static boolean checked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    /** Presses a button of the dialog on top. */
    private static void press(int button) {
        // Asserting the dialog is showing first means a press on a dismissed dialog fails here
        // instead of clicking nothing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private static void click(Activity activity, int id) {
        // Idling the main looper after the click runs the work the click posted, such as showing a
        // dialog, before the caller checks anything.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** pattern_size;pattern_code;date_end of a saved habit. */
    private static String schedule(long id) {
        // The three columns are joined with ";", and a null column appears as "null".
        return value(id, "pattern_size") + ";" + value(id, "pattern_code") + ";" + value(id, "date_end");
    }

    private static Reminder saved(long id) {
        // Builds the Reminder from the stored columns, so occursOn is checked against what was
        // written rather than against the editor's views.
        return new Reminder(Integer.parseInt(value(id, "pattern_size")), value(id, "date_start"), value(id, "date_end"), value(id, "pattern_code"));
    }

    private static String value(long id, String column) {
        // Queries the habit's row by id and fails if it is missing; each column is read as a
        // string, so numbers compare as text such as "1".
        try (Cursor c = query(TasksContract.CONTENT_URI, "_id=?", "" + id)) {
            assertTrue(c.moveToFirst());
            return c.getString(c.getColumnIndexOrThrow(column));
        }
    }
}

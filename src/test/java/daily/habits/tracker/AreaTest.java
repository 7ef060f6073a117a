/*
 * Robolectric tests of areas: the list and its empty state, the area editor with its colour picker
 * and its unsaved-changes dialog, deleting an area, and adding, editing and removing habits inside
 * it. Each test starts from fresh app data, creates rows through TestApp or the provider, and
 * drives the screens by clicking. It checks the screen through a text dump of the view tree and
 * the stored data through row counts on the provider. Habit changes made in the area editor reach
 * the database only when the area itself is saved.
 */
package daily.habits.tracker;

import static daily.habits.tracker.TestApp.next;
import static daily.habits.tracker.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import provider.AreasContract;
import provider.LogContract;
import provider.TasksContract;

/** Issue 5: the area list, the area editor and the habits inside an area. */
@RunWith(RobolectricTestRunner.class)
public class AreaTest {
    private Context context;

    @Before
    public void setUp() {
        context = TestApp.fresh();
        TestApp.firstRunDone();
    }

    @Test
    public void listShowsAreasWithTheirHabitsAndTryAgainReloads() {
        long health = TestApp.area("Health", 0xff4caf50);
        TestApp.task(health, "Run", 0);
        TestApp.task(health, "Read", 0);
        TestApp.area("Work", 0xff2196f3);

        MainActivity main = TestApp.start(MainActivity.class);
        main.findViewById(R.id.fab_task_list).performClick();
        // The intent that Main's button started is opened as a new screen.
        AreaListActivity list = open(AreaListActivity.class, next(main, AreaListActivity.class)).get();

        assertEquals(View.VISIBLE, list.findViewById(R.id.data_container).getVisibility());
        // Two areas give two rows, and each area's habits appear inside its own row rather than as
        // separate rows.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.area_list_view)).getAdapter().getItemCount());
        assertShows(list, "Health", "Work", "Run", "Read");

        // Try again reloads the list, and after settling the same content is shown again.
        list.findViewById(R.id.btn_try_again).performClick();
        TestApp.settle(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.data_container).getVisibility());
        assertShows(list, "Health", "Run");
    }

    @Test
    public void emptyListOffersAddAndTheLimitNotice() {
        AreaListActivity list = areaList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.help_container).getVisibility());
        String info = ((TextView) list.findViewById(R.id.text_view_info)).getText().toString();
        // The notice is data_unlimited formatted with 10, the same count that triggers the limit
        // dialog test below.
        assertTrue(info, info.contains(context.getString(R.string.data_unlimited, 10)));

        list.findViewById(R.id.btn_info).performClick();
        // Each way into PremiumActivity tags its intent with an event_type; the tags are checked
        // here and in the limit test.
        assertEquals("know_more_data", next(list, PremiumActivity.class).getStringExtra("event_type"));
        list.findViewById(R.id.fab_add_none).performClick();
        assertTrue(next(list, AreaUpdateActivity.class).getBooleanExtra("new_object", false));
    }

    @Test
    public void createAnAreaWithNameAndColour() throws Exception {
        AreaListActivity list = areaList();
        list.findViewById(R.id.fab_add).performClick();
        AreaUpdateActivity editor = open(AreaUpdateActivity.class, next(list, AreaUpdateActivity.class)).get();

        type(editor, R.id.edit_text_area_name, "Sport");
        editor.findViewById(R.id.edit_text_area_color).performClick();
        // Draining the looper makes sure the colour dialog posted by the click is showing.
        ShadowLooper.idleMainLooper();
        Dialog colours = ShadowDialog.getLatestDialog();
        assertTrue(colours.isShowing());
        ColorPickerView picker = colours.findViewById(R.id.color_picker_view);
        // Picking 0xff2196f3 and confirming with btn_2 fills the field with #2196F3: the alpha
        // byte is dropped and the hex is upper case.
        picker.selectByHsvColor(0xff2196f3);
        colours.findViewById(R.id.btn_2).performClick();
        assertFalse(colours.isShowing());
        assertEquals("#2196F3", text(editor, R.id.edit_text_area_color));

        editor.findViewById(R.id.fab_save).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(1, count(AreasContract.CONTENT_URI, null));
        // The colour is stored as the signed int of 0xff2196f3, so the argument is "-14575885".
        assertEquals(1, count(AreasContract.CONTENT_URI, "name=? AND color=?", "Sport", "" + 0xff2196f3));
        // Polls up to 300 times, about 3 s in all, because the reload runs on a background thread.
        for (int i = 0; i < 300 && !Screenshots.dumpViews(list.getWindow().getDecorView()).contains("\"Sport\""); i++) {
            Thread.sleep(10); // the list reloads (on a background thread) when the provider changes
            ShadowLooper.idleMainLooper();
        }
        assertShows(list, "Sport");
    }

    @Test
    public void anEmptyAreaNameIsRefusedAndTheDefaultColourRestored() {
        AreaUpdateActivity editor = newAreaEditor();
        editor.findViewById(R.id.edit_text_area_color).performClick();
        Dialog colours = ShadowDialog.getLatestDialog();
        colours.findViewById(R.id.btn_1).performClick();
        // btn_1 restores the accent colour; the mask drops alpha so the value matches the
        // six-digit #RRGGBB text.
        assertEquals(String.format("#%06X", context.getColor(R.color.color_accent) & 0xFFFFFF), text(editor, R.id.edit_text_area_color));

        editor.findViewById(R.id.fab_save).performClick();
        // Saving with an empty name shows the required-fields toast, keeps the editor open and
        // stores nothing.
        assertEquals(context.getString(R.string.required_fields), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(0, count(AreasContract.CONTENT_URI, null));
        // untouched: back leaves without asking
        editor.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void renameAnAreaFromTheToolbar() {
        long id = TestApp.area("Helth", 0xff4caf50);
        AreaUpdateActivity editor = editorOfFirstArea();
        assertEquals("Helth", text(editor, R.id.edit_text_area_name));

        type(editor, R.id.edit_text_area_name, "Health");
        // Saving from the toolbar finishes the editor like the floating button does, and the row
        // keeps its id under the new name.
        menu(editor, R.id.action_item_save);
        assertTrue(editor.isFinishing());
        assertEquals(1, count(AreasContract.CONTENT_URI, "_id=? AND name=?", "" + id, "Health"));
    }

    @Test
    public void leavingWithUnsavedChangesAsksSaveOrDontSave() {
        TestApp.area("Health", 0xff4caf50);
        AreaUpdateActivity editor = editorOfFirstArea();
        type(editor, R.id.edit_text_area_name, "Fitness");
        editor.getOnBackPressedDispatcher().onBackPressed();
        // The dialog keeps the editor open until one of its buttons is chosen.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(editor.isFinishing());
        ask.findViewById(R.id.btn_1).performClick(); // don't save
        assertTrue(editor.isFinishing());
        assertEquals(0, count(AreasContract.CONTENT_URI, "name=?", "Fitness"));

        editor = editorOfFirstArea();
        type(editor, R.id.edit_text_area_name, "Fitness");
        editor.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick(); // save
        assertTrue(editor.isFinishing());
        assertEquals(1, count(AreasContract.CONTENT_URI, "name=?", "Fitness"));
    }

    @Test
    public void deleteAnAreaWithItsHabitsAndTheirHistory() {
        long health = TestApp.area("Health", 0xff4caf50);
        long run = TestApp.task(health, "Run", 0);
        long read = TestApp.task(health, "Read", 0);
        long other = TestApp.task(TestApp.area("Work", 0xff2196f3), "Mail", 0);
        // Every habit gets one log row, so the test can tell the deleted area's history apart from
        // another area's.
        log(run);
        log(read);
        log(other);

        AreaUpdateActivity editor = editorOfFirstArea();
        menu(editor, R.id.action_item_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Confirming removes the area, its two habits and their logs; the Work habit and its log
        // remain.
        confirm.findViewById(R.id.btn_2).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(0, count(AreasContract.CONTENT_URI, "_id=?", "" + health));
        assertEquals(0, count(TasksContract.CONTENT_URI, "area_id=?", "" + health));
        assertEquals(1, count(LogContract.CONTENT_URI, null));
        assertEquals(1, count(LogContract.CONTENT_URI, "task_id=?", "" + other));
    }

    @Test
    public void addAHabitToAnArea() {
        long health = TestApp.area("Health", 0xff4caf50);
        AreaUpdateActivity editor = editorOfFirstArea();
        editor.findViewById(R.id.btn_task_add).performClick();
        Intent request = next(editor, TaskUpdateActivity.class);
        TaskUpdateActivity habit = open(TaskUpdateActivity.class, request).get();
        type(habit, R.id.edit_text_task_name, "Swim");
        habit.findViewById(R.id.btn_task_start_date_increase).performClick(); // empty: today
        habit.findViewById(R.id.fab_save).performClick();
        assertTrue(habit.isFinishing());
        // The habit editor's result code and intent are handed to the area editor, which then
        // lists the new habit.
        shadowOf(editor).receiveResult(request, shadowOf(habit).getResultCode(), shadowOf(habit).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertShows(editor, "Swim");
        assertEquals(0, count(TasksContract.CONTENT_URI, null)); // saved with the area only

        editor.findViewById(R.id.fab_save).performClick();
        assertTrue(editor.isFinishing());
        // The habit is stored with start and end both today, pattern size 1 and code "1".
        assertEquals(1, count(TasksContract.CONTENT_URI, "area_id=? AND name=? AND date_start=?"
                + " AND pattern_size=? AND pattern_code=? AND date_end=?", "" + health, "Swim", "" + LocalDate.now(), "1", "1", "" + LocalDate.now()));
    }

    @Test
    public void aFreeUserWithTenHabitsGetsTheLimitDialog() {
        long health = TestApp.area("Health", 0xff4caf50);
        for (int i = 0; i < 10; i++) TestApp.task(health, "Habit " + i, 0);
        AreaUpdateActivity editor = editorOfFirstArea();
        editor.findViewById(R.id.btn_task_add).performClick();
        // At ten habits no editor is started; the limit dialog opens instead.
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        assertEquals(context.getString(R.string.data_unlimited, 10), ((TextView) limit.findViewById(R.id.text_message)).getText().toString());
        limit.findViewById(R.id.btn_2).performClick();
        assertEquals("know_more_limit", next(editor, PremiumActivity.class).getStringExtra("event_type"));
        // The info button leads through its own dialog to the same premium screen, with a
        // different tag.
        editor.findViewById(R.id.btn_task_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        assertEquals("know_more_info", next(editor, PremiumActivity.class).getStringExtra("event_type"));
    }

    @Test
    public void editAndRemoveHabitsOfAnArea() {
        long health = TestApp.area("Health", 0xff4caf50);
        long run = TestApp.task(health, "Run", 0);
        long read = TestApp.task(health, "Read", 0);
        log(run);
        log(read);
        AreaUpdateActivity editor = editorOfFirstArea();
        RecyclerView habits = editor.findViewById(R.id.task_list_view);
        // Draining the looper lets the habit list load before its rows are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(2, habits.getAdapter().getItemCount());

        // rows are sorted by name: "Read", then "Run"
        habits.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent request = next(editor, TaskUpdateActivity.class);
        TaskUpdateActivity habit = open(TaskUpdateActivity.class, request).get();
        assertEquals("Run", text(habit, R.id.edit_text_task_name));
        type(habit, R.id.edit_text_task_name, "Jog");
        habit.findViewById(R.id.fab_save).performClick();
        shadowOf(editor).receiveResult(request, shadowOf(habit).getResultCode(), shadowOf(habit).getResultIntent());
        ShadowLooper.idleMainLooper();

        // Position 0 is the row removed here; the asserts below show it was Read, whose log is
        // deleted on save.
        habits.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn_2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, habits.getAdapter().getItemCount());
        assertShows(editor, "Jog");
        assertEquals(2, count(TasksContract.CONTENT_URI, null)); // nothing stored before the save

        editor.findViewById(R.id.fab_save).performClick();
        // The save applies both the removal and the rename: one habit is left, it is renamed in
        // place, and Read's log is gone.
        assertEquals(1, count(TasksContract.CONTENT_URI, null));
        assertEquals(1, count(TasksContract.CONTENT_URI, "_id=? AND name=?", "" + run, "Jog"));
        assertEquals(0, count(LogContract.CONTENT_URI, "task_id=?", "" + read));
        assertEquals(1, count(LogContract.CONTENT_URI, "task_id=?", "" + run));
    }

    // --- helpers ---

    static AreaListActivity areaList() {
        return TestApp.start(AreaListActivity.class);
    }

    private AreaUpdateActivity newAreaEditor() {
        AreaListActivity list = areaList();
        list.findViewById(R.id.fab_add).performClick();
        return open(AreaUpdateActivity.class, next(list, AreaUpdateActivity.class)).get();
    }

    /** Opens the area list and clicks its first area. */
    private AreaUpdateActivity editorOfFirstArea() {
        AreaListActivity list = areaList();
        RecyclerView areas = list.findViewById(R.id.area_list_view);
        // Needs at least one area, since with none there is no view holder at position 0.
        areas.findViewHolderForAdapterPosition(0).itemView.performClick();
        return open(AreaUpdateActivity.class, next(list, AreaUpdateActivity.class)).get();
    }

    /**
     * Runs a toolbar menu item as if it had been tapped, then drains the looper so any dialog or
     * finish it posts has happened.
     */
    static void menu(Activity activity, int itemId) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * setText still counts as an edit to the editor, which the unsaved-changes test depends on.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertShows(Activity activity, String... texts) {
        String shown = Screenshots.dumpViews(activity.getWindow().getDecorView());
        // Matching the quoted text in the dump means "Run" does not match inside a longer label.
        for (String t : texts) assertTrue(t + " not in " + shown, shown.contains("\"" + t + "\""));
    }

    /** A log row (the habit done today). */
    static void log(long taskId) {
        // Inserts a log row for today with value 1.0 through the provider, just as app data is
        // stored.
        ContentValues v = new ContentValues();
        v.put("task_id", taskId);
        v.put("date_done", LocalDate.now().toString());
        v.put("value_done", 1.0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(LogContract.CONTENT_URI, v);
    }

    /**
     * A null where clause returns every row; the args fill the ? placeholders in order.
     */
    static Cursor query(Uri uri, String where, String... args) {
        return RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, where, args, null);
    }

    static int count(Uri uri, String where, String... args) {
        // try-with-resources closes the cursor once the rows are counted.
        try (Cursor c = query(uri, where, args)) {
            return c.getCount();
        }
    }
}

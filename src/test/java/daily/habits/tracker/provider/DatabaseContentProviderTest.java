/*
 * Exercises DatabaseContentProvider only through the ContentResolver. It covers the areas, tasks
 * and log tables, plus the read-only joined views. setUp registers the provider before each test.
 * The helpers insert rows and return the id parsed from the URI that insert returns. The exact row
 * counts asserted below assume each test starts with empty tables. The tests check four things: id
 * URIs combined with selections, replacing a day's log, which rows each view yields, and rejection
 * of URIs the provider does not accept.
 */
package daily.habits.tracker.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import provider.AreasContract;
import provider.DataContract;
import provider.GoalListContract;
import provider.GoalListResultContract;
import provider.GoalResultContract;
import provider.LogContract;
import provider.NotificationContract;
import provider.TasksContract;

@RunWith(RobolectricTestRunner.class)
public class DatabaseContentProviderTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(DatabaseContentProvider.class, "daily.habits.tracker");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private long insertArea(String name) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("color", 0xff2196f3);
        return ContentUris.parseId(resolver.insert(AreasContract.CONTENT_URI, v));
    }

    /**
     * A null weekGoal leaves both goal columns unset. Otherwise the task gets goal_week_condition
     * 2 together with the given value.
     */
    private long insertTask(long areaId, String name, Integer weekGoal) {
        ContentValues v = new ContentValues();
        v.put("area_id", areaId);
        v.put("name", name);
        v.put("date_start", "2026-12-01");
        v.put("date_end", "");
        v.put("pattern_size", 1);
        v.put("pattern_code", "1");
        v.put("value_type", 0);
        if (weekGoal != null) {
            v.put("goal_week_condition", 2);
            v.put("goal_week_value", weekGoal);
        }
        return ContentUris.parseId(resolver.insert(TasksContract.CONTENT_URI, v));
    }

    private long log(long taskId, String date, double value) {
        ContentValues v = new ContentValues();
        v.put("task_id", taskId);
        v.put("date_done", date);
        v.put("value_done", value);
        return ContentUris.parseId(resolver.insert(LogContract.CONTENT_URI, v));
    }

    /**
     * Closes the cursor itself, so callers pass a fresh query inline and never reuse it.
     */
    private static int count(Cursor c) {
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void tablesInsertUpdateQueryDelete() {
        long area = insertArea("Health");
        long task = insertTask(area, "Walk", null);
        long row = log(task, "2026-12-15", 1);

        ContentValues rename = new ContentValues();
        rename.put("name", "Body");
        // An id URI with no selection touches just that row, so the count is 1.
        assertEquals(1, resolver.update(ContentUris.withAppendedId(AreasContract.CONTENT_URI, area), rename, null, null));
        ContentValues hide = new ContentValues();
        hide.put("visible", 0);
        assertEquals(1, resolver.update(TasksContract.CONTENT_URI, hide, "_id = ?", new String[]{"" + task}));
        ContentValues value = new ContentValues();
        value.put("value_done", 30);
        // The id in the URI and the task_id selection must both match. The row belongs to the
        // task, so one row is updated.
        assertEquals(1, resolver.update(ContentUris.withAppendedId(LogContract.CONTENT_URI, row), value, "task_id = ?", new String[]{"" + task}));

        try (Cursor c = resolver.query(ContentUris.withAppendedId(AreasContract.CONTENT_URI, area), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Body", c.getString(c.getColumnIndexOrThrow("name")));
            // rating was never supplied on insert, so 0 comes from the table's default. The same
            // holds below for active being 1 and goal_day_condition being null.
            assertEquals(0, c.getInt(c.getColumnIndexOrThrow("rating")));
        }
        try (Cursor c = resolver.query(ContentUris.withAppendedId(TasksContract.CONTENT_URI, task), TasksContract.COLUMNS, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(c.getColumnIndexOrThrow("visible")));
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("active")));
            assertTrue(c.isNull(c.getColumnIndexOrThrow("goal_day_condition")));
        }
        try (Cursor c = resolver.query(LogContract.CONTENT_URI, LogContract.COLUMNS, "task_id = ?", new String[]{"" + task}, "date_done DESC")) {
            assertTrue(c.moveToFirst());
            // Index 3 of LogContract.COLUMNS is read as value_done, so it holds the 30 written by
            // the update.
            assertEquals(30.0, c.getDouble(3), 0.0);
        }

        assertEquals(1, resolver.delete(ContentUris.withAppendedId(LogContract.CONTENT_URI, row), null, null));
        // The area has one task, so deleting by area_id removes exactly one row.
        assertEquals(1, resolver.delete(TasksContract.CONTENT_URI, "area_id = ?", new String[]{"" + area}));
        // A null selection on the collection URI deletes every area; only one exists here.
        assertEquals(1, resolver.delete(AreasContract.CONTENT_URI, null, null));
        assertEquals(0, count(resolver.query(AreasContract.CONTENT_URI, null, null, null, null)));
    }

    @Test
    public void loggingADayAgainReplacesItsValue() {
        long task = insertTask(insertArea("Sport"), "Run", null);
        log(task, "2026-12-15", 5);
        // The second entry for the same task and day replaces the first rather than adding a row,
        // so one row remains with value 7.
        log(task, "2026-12-15", 7);
        try (Cursor c = resolver.query(LogContract.CONTENT_URI, LogContract.COLUMNS, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(7.0, c.getDouble(3), 0.0);
        }
    }

    @Test
    public void joinedViews() {
        long sport = insertArea("Sport");
        long empty = insertArea("Empty");
        long run = insertTask(sport, "Run", 3);
        insertTask(sport, "Swim", null);
        long hidden = insertTask(sport, "Hidden", 2);
        ContentValues hide = new ContentValues();
        hide.put("visible", 0);
        resolver.update(ContentUris.withAppendedId(TasksContract.CONTENT_URI, hidden), hide, null, null);
        log(run, "2026-12-14", 1);
        log(run, "2026-12-15", 1);

        // 100: active and visible tasks with their area and done dates
        try (Cursor c = resolver.query(DataContract.CONTENT_URI, null, null, null, null)) {
            // Hidden is excluded, leaving Run and Swim. Run's two logged days come back joined by
            // ";", giving two parts; Swim has no log, so its list is null.
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("Run", c.getString(c.getColumnIndexOrThrow("task_name")));
            assertEquals("Sport", c.getString(c.getColumnIndexOrThrow("area_name")));
            assertEquals(2, c.getString(c.getColumnIndexOrThrow("log_task_date_done_list")).split(";").length);
            c.moveToNext();
            assertNull(c.getString(c.getColumnIndexOrThrow("log_task_date_done_list")));
        }
        // 101: areas with tasks of at least the given visibility and their done count
        assertEquals(4, count(resolver.query(GoalListResultContract.CONTENT_URI, null, null, new String[]{"0"}, null)));
        // With "0", the rows are Empty plus Sport's three tasks, giving 4. With "1", Hidden drops
        // out, giving 3. Empty comes first with a null task_id, and Run counts its 2 logged days.
        try (Cursor c = resolver.query(GoalListResultContract.CONTENT_URI, null, null, new String[]{"1"}, null)) {
            assertEquals(3, c.getCount());
            c.moveToFirst();
            assertEquals(empty, c.getLong(0));
            assertTrue(c.isNull(c.getColumnIndexOrThrow("task_id")));
            c.moveToNext();
            assertEquals("Run", c.getString(c.getColumnIndexOrThrow("task_name")));
            assertEquals(2, c.getInt(c.getColumnIndexOrThrow("task_done_number")));
        }
        // 102: areas with visible tasks; 103: only tasks with a goal
        assertEquals(3, count(resolver.query(GoalResultContract.CONTENT_URI, null, null, null, null)));
        try (Cursor c = resolver.query(GoalListContract.CONTENT_URI, null, null, null, null)) {
            // Only Run and Hidden have a week goal, so two rows, with Run last.
            assertEquals(2, c.getCount());
            c.moveToLast();
            assertEquals(run, c.getLong(c.getColumnIndexOrThrow("task_id")));
        }
        // 200: one row per active visible task, done or not on the given day
        try (Cursor c = resolver.query(NotificationContract.CONTENT_URI, null, null, new String[]{"2026-12-15"}, null)) {
            // Run and Swim each give one row for the day. Only Run was logged on it, so task_done
            // sums to 1.
            assertEquals(2, c.getCount());
            int done = 0;
            while (c.moveToNext()) done += c.getInt(c.getColumnIndexOrThrow("task_done"));
            assertEquals(1, done);
        }
    }

    @Test
    public void wrongUrisAreRejected() {
        Uri wrong = Uri.parse("content://daily.habits.tracker/unknown");
        // An unknown path fails with IllegalArgumentException for delete and update. DataContract
        // is a view, so insert on it is refused too.
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(wrong, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(DataContract.CONTENT_URI, new ContentValues()));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(wrong, new ContentValues(), null, null));
        // getType has no type for the GoalList view and throws, while a log id URI gets the item
        // type.
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(GoalListContract.CONTENT_URI));
        assertEquals("vnd.android.cursor.item/vnd.daily.habits.tracker.log", resolver.getType(ContentUris.withAppendedId(LogContract.CONTENT_URI, 1)));
    }
}

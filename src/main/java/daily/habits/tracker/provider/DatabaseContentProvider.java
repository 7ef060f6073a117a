/*
 * Serves the areas, tasks and log tables of the app's SQLite database through a ContentProvider
 * under the authority daily.habits.tracker. URI_MATCHER turns each path into a code: 1, 3 and 5
 * name a whole table, and 2, 4 and 6 name one of its rows by a trailing numeric id. The codes 100
 * to 103 and 200 are joined read views built from fixed SQL. Each operation switches on the code
 * and throws IllegalArgumentException for any code it does not handle, so the views can be queried
 * but not written or typed. Successful writes notify the changed URI, and every returned cursor is
 * registered for notifications on the URI it was queried with.
 */
package daily.habits.tracker.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import app.common.StringHelpers;

import provider.AreasContract;
import provider.LogContract;
import provider.TasksContract;

import database.DatabaseHelper;

import java.util.HashMap;

public class DatabaseContentProvider extends ContentProvider {

    /**
     * NO_MATCH makes match() return -1 for an unregistered path, which falls to each switch's
     * default. A # segment accepts digits only, so .../areas/tasks/7 is code 4 with id 7, while
     * .../areas/tasks matches the literal tasks entry as code 3.
     */
    public static final UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

        URI_MATCHER.addURI("daily.habits.tracker", "goal_list/result_list/list/areas", 1);
        URI_MATCHER.addURI("daily.habits.tracker", "goal_list/result_list/list/areas/#", 2);
        URI_MATCHER.addURI("daily.habits.tracker", "goal_list/result_list/list/areas/tasks", 3);
        URI_MATCHER.addURI("daily.habits.tracker", "goal_list/result_list/list/areas/tasks/#", 4);
        URI_MATCHER.addURI("daily.habits.tracker", "data/log", 5);
        URI_MATCHER.addURI("daily.habits.tracker", "data/log/#", 6);
        URI_MATCHER.addURI("daily.habits.tracker", "data", 100);
        URI_MATCHER.addURI("daily.habits.tracker", "goal_list/result_list/list", 101);
        URI_MATCHER.addURI("daily.habits.tracker", "goal_list/result_list", 102);
        URI_MATCHER.addURI("daily.habits.tracker", "goal_list", 103);
        URI_MATCHER.addURI("daily.habits.tracker", "notification", 200);
    }

    /**
     * Each map sends a contract column name to itself. SQLiteQueryBuilder rejects a requested
     * column missing from the map with IllegalArgumentException unless it is written with an AS
     * alias, and a null projection selects the mapped columns.
     */
    public static final HashMap AREAS_PROJECTION_MAP;
    public static final HashMap TASKS_PROJECTION_MAP;
    public static final HashMap LOG_PROJECTION_MAP;
    static {
        int i = 0;

        AREAS_PROJECTION_MAP = new HashMap();
        i = 0;
        while (i < AreasContract.COLUMNS.length) {
            final String column = AreasContract.COLUMNS[i];
            AREAS_PROJECTION_MAP.put(column, column);
            i++;
        }

        TASKS_PROJECTION_MAP = new HashMap();
        i = 0;
        while (i < TasksContract.COLUMNS.length) {
            final String column = TasksContract.COLUMNS[i];
            TASKS_PROJECTION_MAP.put(column, column);
            i++;
        }

        LOG_PROJECTION_MAP = new HashMap();
        i = 0;
        while (i < LogContract.COLUMNS.length) {
            final String column = LogContract.COLUMNS[i];
            LOG_PROJECTION_MAP.put(column, column);
            i++;
        }
    }

    /**
     * The platform calls onCreate before serving any request, so every method may assume this
     * helper is set.
     */
    public DatabaseHelper dbHelper;

    @Override
    public final boolean onCreate() {
        dbHelper = new DatabaseHelper(this.getContext());
        return true;
    }

    /**
     * Whole-table codes pass the caller's selection straight to SQLite, so a null selection
     * removes every row of that table. Row codes limit the delete to the id taken from the URI.
     * Returns the number of rows removed.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (URI_MATCHER.match(uri)) {
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
            case 1:
                count = db.delete("areas", selection, selectionArgs);
                break;
            case 3:
                count = db.delete("tasks", selection, selectionArgs);
                break;
            case 5:
                count = db.delete("log", selection, selectionArgs);
                break;
            case 2: {
                // row id condition, joined with the caller's selection if any
                final String idSelection = "_id = " + uri.getLastPathSegment();
                count = db.delete(
                        "areas",
                        !TextUtils.isEmpty(selection) ? StringHelpers.concat(idSelection, " AND ", selection) : idSelection,
                        selectionArgs);
                break;
            }
            case 4: {
                final String idSelection = "_id = " + uri.getLastPathSegment();
                count = db.delete(
                        "tasks",
                        !TextUtils.isEmpty(selection) ? StringHelpers.concat(idSelection, " AND ", selection) : idSelection,
                        selectionArgs);
                break;
            }
            case 6: {
                final String idSelection = "_id = " + uri.getLastPathSegment();
                count = db.delete(
                        "log",
                        !TextUtils.isEmpty(selection) ? StringHelpers.concat(idSelection, " AND ", selection) : idSelection,
                        selectionArgs);
                break;
            }
        }
        if (count > 0) {
            // Query cursors observe their URI together with its descendants, and the table paths
            // lie under the view paths. A change to an area or task row therefore also reaches
            // cursors of codes 101 to 103, and a change under data/log reaches code 100.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Works like delete, writing values to every row the URI and selection pick; values must hold
     * at least one column, since SQLiteDatabase.update rejects empty values with
     * IllegalArgumentException.
     */
    @Override
    public final int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        int count;
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (URI_MATCHER.match(uri)) {
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
            case 1:
                count = db.update("areas", values, selection, selectionArgs);
                break;
            case 3:
                count = db.update("tasks", values, selection, selectionArgs);
                break;
            case 5:
                count = db.update("log", values, selection, selectionArgs);
                break;
            case 2: {
                final String idSelection = StringHelpers.concat("_id = ", uri.getLastPathSegment());
                count = db.update(
                        "areas",
                        values,
                        !TextUtils.isEmpty(selection) ? StringHelpers.concat(idSelection, " AND ", selection) : idSelection,
                        selectionArgs);
                break;
            }
            case 4: {
                final String idSelection = StringHelpers.concat("_id = ", uri.getLastPathSegment());
                count = db.update(
                        "tasks",
                        values,
                        !TextUtils.isEmpty(selection) ? StringHelpers.concat(idSelection, " AND ", selection) : idSelection,
                        selectionArgs);
                break;
            }
            case 6: {
                final String idSelection = StringHelpers.concat("_id = ", uri.getLastPathSegment());
                count = db.update(
                        "log",
                        values,
                        !TextUtils.isEmpty(selection) ? StringHelpers.concat(idSelection, " AND ", selection) : idSelection,
                        selectionArgs);
                break;
            }
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Only the table and row codes have MIME types, dir for a set of rows and item for one row;
     * the view codes throw here even though query serves them.
     */
    @Override
    public final String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
            case 1:
                return "vnd.android.cursor.dir/vnd.daily.habits.tracker.areas";
            case 2:
                return "vnd.android.cursor.item/vnd.daily.habits.tracker.areas";
            case 3:
                return "vnd.android.cursor.dir/vnd.daily.habits.tracker.tasks";
            case 4:
                return "vnd.android.cursor.item/vnd.daily.habits.tracker.tasks";
            case 5:
                return "vnd.android.cursor.dir/vnd.daily.habits.tracker.log";
            case 6:
                return "vnd.android.cursor.item/vnd.daily.habits.tracker.log";
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // Inserts are allowed only on whole-table URIs; any other code throws before the database
        // is opened.
        if (URI_MATCHER.match(uri) != 1 &&
                URI_MATCHER.match(uri) != 3 &&
                URI_MATCHER.match(uri) != 5) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        // A null values is replaced by an empty set; otherwise the caller's values are copied into
        // new_values, which is what gets inserted.
        final ContentValues new_values = (values != null) ? new ContentValues(values) : new ContentValues();

        String table;
        Uri Content_URI;
        // This switch repeats the check above so that table and Content_URI are definitely
        // assigned; its default is never reached.
        switch (URI_MATCHER.match(uri)) {
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
            case 1:
                table = "areas";
                Content_URI = AreasContract.CONTENT_URI;
                break;
            case 3:
                table = "tasks";
                Content_URI = TasksContract.CONTENT_URI;
                break;
            case 5:
                table = "log";
                Content_URI = LogContract.CONTENT_URI;
                break;
        }

        final long rowID = db.insert(table, null, new_values);
        // SQLiteDatabase.insert returns -1 on failure, which falls through to the SQLException; on
        // success the table's contract URI with the new id appended is both notified and returned.
        if (rowID > 0) {
            final Uri _uri = ContentUris.withAppendedId(Content_URI, rowID);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }

        throw new SQLException("Problem inserting into URI: " + uri);
    }

    @Override
    public final Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, String sortOrder) {
        final SQLiteQueryBuilder QueryBuilder = new SQLiteQueryBuilder();

        switch (URI_MATCHER.match(uri)) {
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
            case 103: {
                // Lists every area, ordered by name then id, with one row per visible task that
                // has at least one goal condition. Because of the LEFT JOIN, an area without such
                // a task still appears once with null task columns. Within an area, tasks with the
                // higher active value come first, then by name and id.
                final Cursor c = dbHelper.getWritableDatabase().rawQuery("SELECT t1._id, t1.name, t1.color, t1.rating, t2._id AS task_id, t2.name AS task_name, t2.rating AS task_rating, t2.description AS task_description, t2.date_start AS task_start_date, t2.date_end AS task_end_date, t2.pattern_size AS task_pattern_size, t2.pattern_code AS task_pattern_code, t2.active AS task_active, t2.value_type AS task_value_type, t2.value_unit AS task_value_unit, t2.goal_day_value AS task_goal_day_value, t2.goal_day_condition AS task_goal_day_condition, t2.goal_week_value AS task_goal_week_value, t2.goal_week_condition AS task_goal_week_condition, t2.goal_month_value AS task_goal_month_value, t2.goal_month_condition AS task_goal_month_condition, t2.goal_year_value AS task_goal_year_value, t2.goal_year_condition AS task_goal_year_condition, t2.goal_general_value AS task_goal_general_value, t2.goal_general_condition AS task_goal_general_condition, t2.goal_once_value AS task_goal_once_value, t2.goal_once_condition AS task_goal_once_condition FROM areas AS t1 LEFT JOIN tasks AS t2 ON t2.area_id = t1._id AND t2.visible == 1 AND (t2.goal_day_condition IS NOT NULL OR t2.goal_week_condition IS NOT NULL OR t2.goal_month_condition IS NOT NULL OR t2.goal_year_condition IS NOT NULL OR t2.goal_general_condition IS NOT NULL OR t2.goal_once_condition IS NOT NULL) ORDER BY t1.name ASC, t1._id ASC, task_active DESC, task_name ASC, task_id ASC", null);
                if (c != null) {
                    c.setNotificationUri(getContext().getContentResolver(), uri);
                }
                return c;
            }
            case 102: {
                // Same shape and order as code 103 but without the goal filter, so every visible
                // task of each area is joined.
                final Cursor c = dbHelper.getWritableDatabase().rawQuery("SELECT t1._id, t1.name, t1.color, t1.rating, t2._id AS task_id, t2.name AS task_name, t2.rating AS task_rating, t2.description AS task_description, t2.date_start AS task_start_date, t2.date_end AS task_end_date, t2.pattern_size AS task_pattern_size, t2.pattern_code AS task_pattern_code, t2.active AS task_active, t2.value_type AS task_value_type, t2.value_unit AS task_value_unit, t2.goal_day_value AS task_goal_day_value, t2.goal_day_condition AS task_goal_day_condition, t2.goal_week_value AS task_goal_week_value, t2.goal_week_condition AS task_goal_week_condition, t2.goal_month_value AS task_goal_month_value, t2.goal_month_condition AS task_goal_month_condition, t2.goal_year_value AS task_goal_year_value, t2.goal_year_condition AS task_goal_year_condition, t2.goal_general_value AS task_goal_general_value, t2.goal_general_condition AS task_goal_general_condition, t2.goal_once_value AS task_goal_once_value, t2.goal_once_condition AS task_goal_once_condition FROM areas AS t1 LEFT JOIN tasks AS t2 ON t2.area_id = t1._id AND t2.visible == 1 ORDER BY t1.name ASC, t1._id ASC, task_active DESC, task_name ASC, task_id ASC", null);
                if (c != null) {
                    c.setNotificationUri(getContext().getContentResolver(), uri);
                }
                return c;
            }
            case 101: {
                // The visibility test is visible >= ?, so selectionArgs should hold one value: "1"
                // keeps tasks with visible 1 or more, and "0" also admits those with 0.
                // task_visible is added to the columns, and task_done_number counts the task's log
                // rows, null when there are none.
                final Cursor c = dbHelper.getWritableDatabase().rawQuery("SELECT t1._id, t1.name, t1.color, t1.rating, t2._id AS task_id, t2.name AS task_name, t2.rating AS task_rating, t2.description AS task_description, t2.date_start AS task_start_date, t2.date_end AS task_end_date, t2.pattern_size AS task_pattern_size, t2.pattern_code AS task_pattern_code, t2.active AS task_active, t2.visible AS task_visible, t2.value_type AS task_value_type, t2.value_unit AS task_value_unit, t2.goal_day_value AS task_goal_day_value, t2.goal_day_condition AS task_goal_day_condition, t2.goal_week_value AS task_goal_week_value, t2.goal_week_condition AS task_goal_week_condition, t2.goal_month_value AS task_goal_month_value, t2.goal_month_condition AS task_goal_month_condition, t2.goal_year_value AS task_goal_year_value, t2.goal_year_condition AS task_goal_year_condition, t2.goal_general_value AS task_goal_general_value, t2.goal_general_condition AS task_goal_general_condition, t2.goal_once_value AS task_goal_once_value, t2.goal_once_condition AS task_goal_once_condition, t3.task_done_number FROM areas AS t1 LEFT JOIN tasks AS t2 ON t2.area_id = t1._id AND t2.visible >= ? LEFT JOIN (SELECT task_id, COUNT(*) AS task_done_number FROM log GROUP BY task_id) AS t3 ON t3.task_id = t2._id ORDER BY t1.name ASC, t1._id ASC, task_active DESC, task_name ASC, task_id ASC", selectionArgs);
                if (c != null) {
                    c.setNotificationUri(getContext().getContentResolver(), uri);
                }
                return c;
            }

            //Notification
            case 200: {
                // Returns one row per active, visible task with its schedule fields and task_done,
                // which ifnull makes 1 when a log row for the task has date_done equal to the
                // single argument and 0 otherwise. The match is plain text equality, so the
                // argument must use the log's date format; two log rows for one task on that date
                // list the task twice.
                final Cursor c = dbHelper.getWritableDatabase().rawQuery("SELECT t1.date_start, t1.date_end, t1.pattern_size, t1.pattern_code, ifnull(t2.task_done,0) AS task_done FROM tasks AS t1 LEFT JOIN (SELECT task_id, 1 AS task_done FROM log WHERE date_done == ?) AS t2 ON t2.task_id = t1._id WHERE active == 1 AND visible == 1", selectionArgs);
                if (c != null) {
                    c.setNotificationUri(getContext().getContentResolver(), uri);
                }
                return c;
            }

            case 100: {
                // Returns one row per active, visible task with its area's name and color, null
                // when no area matches. log_task_date_done_list joins the task's log dates with
                // ';', such as "d1;d2;d3" for three rows, and is null with no log rows. SQLite
                // does not guarantee the order of dates inside GROUP_CONCAT.
                final Cursor c = dbHelper.getWritableDatabase().rawQuery("SELECT t1._id AS task_id, t1.name AS task_name, t1.description AS task_description, t1.date_start AS task_start_date, t1.date_end AS task_end_date, t1.pattern_size AS task_pattern_size, t1.pattern_code AS task_pattern_code, t1.value_type AS task_value_type, t1.value_unit AS task_value_unit, t1.goal_day_value AS task_goal_day_value, t1.goal_day_condition AS task_goal_day_condition, t1.goal_week_value AS task_goal_week_value, t1.goal_week_condition AS task_goal_week_condition, t1.goal_month_value AS task_goal_month_value, t1.goal_month_condition AS task_goal_month_condition, t1.goal_year_value AS task_goal_year_value, t1.goal_year_condition AS task_goal_year_condition, t1.goal_general_value AS task_goal_general_value, t1.goal_general_condition AS task_goal_general_condition, t1.goal_once_value AS task_goal_once_value, t1.goal_once_condition AS task_goal_once_condition, t1.area_id AS area_id, t2.name AS area_name, t2.color AS area_color, t3.log_task_date_done_list AS log_task_date_done_list FROM tasks AS t1 LEFT JOIN areas AS t2 ON t2._id = t1.area_id LEFT JOIN (SELECT task_id, GROUP_CONCAT(date_done, ';') AS log_task_date_done_list FROM log GROUP BY task_id) AS t3 ON t3.task_id = t1._id WHERE active == 1 AND visible == 1 ORDER BY area_name ASC, area_id ASC, task_name ASC, task_id ASC", null);
                if (c != null) {
                    c.setNotificationUri(getContext().getContentResolver(), uri);
                }
                return c;
            }

            //Direct access
            case 1:
                QueryBuilder.setTables("areas");
                QueryBuilder.setProjectionMap(AREAS_PROJECTION_MAP);
                break;
            case 2:
                QueryBuilder.setTables("areas");
                QueryBuilder.setProjectionMap(AREAS_PROJECTION_MAP);
                // The builder ANDs this id test with the caller's selection: .../areas/9 with
                // "name = ?" queries WHERE (_id=9) AND (name = ?).
                QueryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case 3:
                QueryBuilder.setTables("tasks");
                QueryBuilder.setProjectionMap(TASKS_PROJECTION_MAP);
                break;
            case 4:
                QueryBuilder.setTables("tasks");
                QueryBuilder.setProjectionMap(TASKS_PROJECTION_MAP);
                QueryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case 5:
                QueryBuilder.setTables("log");
                QueryBuilder.setProjectionMap(LOG_PROJECTION_MAP);
                break;
            case 6:
                QueryBuilder.setTables("log");
                QueryBuilder.setProjectionMap(LOG_PROJECTION_MAP);
                QueryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                break;
        }

        // No GROUP BY or HAVING is used, and a null sortOrder leaves row order to SQLite.
        final Cursor c = QueryBuilder.query(
                dbHelper.getReadableDatabase(),
                projection,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder);

        if (c != null) {
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return c;
    }
}

package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the areas, tasks and log tables behind DatabaseContentProvider, with the columns of
 * AreasContract, TasksContract and LogContract. A task and day have one log row: logging the same
 * day again replaces its value.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "habits.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE areas (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, color INTEGER NOT NULL DEFAULT 0, rating INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE tasks (_id INTEGER PRIMARY KEY AUTOINCREMENT, area_id INTEGER NOT NULL, name TEXT NOT NULL, description TEXT, date_start TEXT, date_end TEXT, pattern_size INTEGER, pattern_code TEXT, value_type INTEGER NOT NULL DEFAULT 0, value_unit TEXT, goal_day_condition INTEGER, goal_day_value REAL, goal_week_condition INTEGER, goal_week_value REAL, goal_month_condition INTEGER, goal_month_value REAL, goal_year_condition INTEGER, goal_year_value REAL, goal_general_condition INTEGER, goal_general_value REAL, goal_once_condition INTEGER, goal_once_value REAL, active INTEGER NOT NULL DEFAULT 1, visible INTEGER NOT NULL DEFAULT 1, rating INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE log (_id INTEGER PRIMARY KEY AUTOINCREMENT, task_id INTEGER NOT NULL, date_done TEXT NOT NULL, value_done REAL, UNIQUE (task_id, date_done) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

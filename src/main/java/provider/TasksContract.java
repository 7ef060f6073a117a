/*
 * Holds the tasks URI, the deepest path under areas, and the 25 task column names.
 */
package provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class TasksContract implements BaseColumns {
	
	public static final Uri CONTENT_URI = Uri.withAppendedPath(AuthorityContract.CONTENT_URI, "goal_list/result_list/list/areas/tasks");
	
	/**
	 * Goal columns come in condition/value pairs for day, week, month, year, general and once,
	 * between the unit columns and the active, visible and rating flags.
	 */
	public static final String[] COLUMNS = { _ID, "area_id", "name", "description", "date_start", "date_end", "pattern_size", "pattern_code", "value_type", "value_unit", "goal_day_condition", "goal_day_value", "goal_week_condition", "goal_week_value", "goal_month_condition", "goal_month_value", "goal_year_condition", "goal_year_value", "goal_general_condition", "goal_general_value", "goal_once_condition", "goal_once_value", "active", "visible", "rating" };

}

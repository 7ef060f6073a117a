/*
 * Holds the content URI of the areas table, nested under the goal list path, plus its four column
 * names.
 */
package provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class AreasContract implements BaseColumns {
	
	public static final Uri CONTENT_URI = Uri.withAppendedPath(AuthorityContract.CONTENT_URI, "goal_list/result_list/list/areas");
	
	public static final String[] COLUMNS = { _ID, "name", "color", "rating" };
	
}

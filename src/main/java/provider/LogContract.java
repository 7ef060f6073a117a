/*
 * Holds the log URI under data/log and four columns: the BaseColumns id plus task, date and value.
 */
package provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class LogContract implements BaseColumns {
	
	public static final Uri CONTENT_URI = Uri.withAppendedPath(AuthorityContract.CONTENT_URI,
			"data/log");
	
	public static final String[] COLUMNS =  {_ID, "task_id", "date_done", "value_done"};
	
}

package provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class DataContract implements BaseColumns {
	
	/**
	 * Data URI, parsed from the full string instead of being built from AuthorityContract.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://daily.habits.tracker/data");
	
}

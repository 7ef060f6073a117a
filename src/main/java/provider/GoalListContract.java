package provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class GoalListContract implements BaseColumns {
	
	/**
	 * Goal list URI: the root authority with "goal_list" appended.
	 */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(AuthorityContract.CONTENT_URI, "goal_list");
	
}

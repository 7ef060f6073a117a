package provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class GoalResultContract implements BaseColumns {
	
	/**
	 * Goal results URI, directly under the goal list path.
	 */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(AuthorityContract.CONTENT_URI,
			"goal_list/result_list");
	
}

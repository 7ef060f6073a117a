package provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class GoalListResultContract implements BaseColumns {
	
	/**
	 * Result list URI, one level below the goal results path.
	 */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(AuthorityContract.CONTENT_URI,
			"goal_list/result_list/list");
	
}

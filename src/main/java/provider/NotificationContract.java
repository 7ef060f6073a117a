package provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class NotificationContract implements BaseColumns {
	
	/**
	 * Notification URI, parsed from a full string like DataContract.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://daily.habits.tracker/notification");
	
}

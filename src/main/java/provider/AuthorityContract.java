package provider;

import android.net.Uri;

public abstract class AuthorityContract {
	
	/**
	 * Root content URI from which the nested contract URIs are built by appending paths.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://daily.habits.tracker");

}

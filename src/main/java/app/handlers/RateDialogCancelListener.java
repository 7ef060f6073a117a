/*
 * When the rate dialog is cancelled, the current time in milliseconds is stored under
 * PREF_REMIND_RATE_INTERVAL, the same write that action 3 of MainDrawerClickListener makes.
 */
package app.handlers;

import android.content.DialogInterface;

import daily.habits.tracker.MainActivity;
import settings.handlers.AppPreferences;

import java.util.Date;

public final class RateDialogCancelListener implements android.content.DialogInterface.OnCancelListener {
	public final MainActivity activity;

	public RateDialogCancelListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		AppPreferences.getInstance(this.activity).prefs.edit().putLong("PREF_REMIND_RATE_INTERVAL", new Date().getTime()).apply();
	}
}

/*
 * Re-registers the daily notification alarm whenever this receiver gets a broadcast, using the
 * stored notification time or "10:00" when none is saved; the intent's contents are not examined.
 */
package daily.habits.tracker.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import settings.handlers.AppPreferences;

// Reschedules the daily notification alarm
public class RestartReceiver extends BroadcastReceiver {

    public static final int REQUEST_CODE = 0;

    @Override
    public final void onReceive(final Context ctx, final Intent intent) {
        AlarmReceiver.scheduleAlarm(ctx, "ALARM_ACTION_DAILY_NOTIFICATION", AppPreferences.getInstance(ctx).prefs.getString("PREF_NOTIFICATION_TIME", "10:00"));
    }
}

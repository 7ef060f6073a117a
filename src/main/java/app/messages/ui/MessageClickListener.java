/*
 * Handles clicks for many controls of MessageActivity through one listener class, where the action
 * code given at construction picks the behaviour. Codes 0 to 3 dismiss one dialog each, 4
 * navigates back, and 5 opens the app's store page. Codes 6 and 7 start the send and premium
 * screens, 8 deals with notification permission, and 9 and 10 open system settings. Any other code
 * reschedules the daily notification alarm and then shows the restart dialog.
 */
package app.messages.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import app.common.Formats;

import daily.habits.tracker.PremiumActivity;
import daily.habits.tracker.R;
import daily.habits.tracker.SendActivity;
import daily.habits.tracker.messages.MessageActivity;
import daily.habits.tracker.notifications.AlarmReceiver;
import settings.handlers.AppPreferences;

public final class MessageClickListener implements View.OnClickListener {

    /**
     * Codes 0 to 10 return inside the switch; every other value reaches the alarm code after it.
     */
    public final int action;
    public final MessageActivity activity;

    public MessageClickListener(final MessageActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onClick(final View v) {
        switch (action) {
            case 0:
                activity.sleepDialog.dismiss();
                return;
            case 1:
                activity.postDialog.dismiss();
                return;
            case 2:
                activity.alarmDialog.dismiss();
                return;
            case 3:
                activity.restartDialog.dismiss();
                return;
            case 4:
                activity.navigateBack();
                return;
            case 5:
                // Without a connection only a toast is shown and no link is opened.
                if (Formats.isOnline(activity)) {
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse(activity.getString(R.string.link_market, activity.getPackageName()))));
                        return;
                    } catch (ActivityNotFoundException _ex) {
                        activity.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse(activity.getString(R.string.link_http, activity.getPackageName()))));
                        return;
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    return;
                }
            case 6:
                Intent intent2 = new Intent(activity.getApplicationContext(), SendActivity.class);
                // The activity's two subscription flags are forwarded under the keys is_sub_1 and
                // is_sub_2.
                intent2.putExtra("is_sub_1", activity.isSubscribedOne);
                intent2.putExtra("is_sub_2", activity.isSubscribedTwo);
                activity.startActivity(intent2);
                return;
            case 7:
                Intent intent3 = new Intent(activity.getApplicationContext(), PremiumActivity.class);
                intent3.putExtra("event_type", "message_unlimited");
                activity.startActivity(intent3);
                return;
            case 8:
                // If notifications are off, POST_NOTIFICATIONS is requested with request code 1.
                // Otherwise postDialog is shown, and only if it is not already visible.
                if (!(NotificationManagerCompat.from(activity)).areNotificationsEnabled()) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{"android.permission.POST_NOTIFICATIONS"},
                            1);
                } else if (!activity.postDialog.isShowing())
                    activity.postDialog.show();
                return;
            case 9:
                final Intent intent6 = new Intent();
                intent6.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // Both the older app_package and app_uid extras and the
                // android.provider.extra.APP_PACKAGE extra are set, so the notification settings
                // screen can find this app on older and newer Android releases.
                intent6.putExtra("app_package", activity.getPackageName());
                intent6.putExtra("app_uid", activity.getApplicationInfo().uid);
                intent6.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                activity.startActivity(intent6);
                return;
            case 10:
                activity.startActivity(new Intent("android.settings.SETTINGS"));
                return;
        }
        // The time comes from PREF_NOTIFICATION_TIME and falls back to "10:00" when that
        // preference is unset.
        AlarmReceiver.scheduleAlarm(activity, "ALARM_ACTION_DAILY_NOTIFICATION",
                AppPreferences.getInstance(activity).prefs.getString("PREF_NOTIFICATION_TIME", "10:00"));
        // The guard keeps an already visible restart dialog from being shown a second time.
        if (!activity.restartDialog.isShowing())
            activity.restartDialog.show();
    }
}

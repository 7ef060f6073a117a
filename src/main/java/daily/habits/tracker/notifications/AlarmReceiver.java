/*
 * Posts a daily notification about today's task progress and schedules the repeating alarm that
 * triggers it. scheduleAlarm turns an hour:minute string into the next matching clock time. It
 * then registers an inexact daily RTC_WAKEUP alarm whose broadcast returns to onReceive with the
 * given action. For the daily action, and only while the notification preference is on, onReceive
 * queries task rows for today's date and counts the tasks a Reminder says occur today and how many
 * of those are flagged done. It posts notification 1 only while some remain open, and tapping it
 * opens MainActivity.
 */
package daily.habits.tracker.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.BaseBundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.common.Formats;

import app.model.Reminder;

import daily.habits.tracker.MainActivity;
import daily.habits.tracker.R;

import provider.NotificationContract;

import settings.handlers.AppPreferences;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context ctx, Intent intent) {

        // Broadcasts with any other action do nothing; the enable preference defaults to true, so
        // notifications stay on until false has been saved.
        if (intent.getAction().equals("ALARM_ACTION_DAILY_NOTIFICATION") && AppPreferences.getInstance(ctx).prefs.getBoolean("PREF_NOTIFICATION_ENABLE", true)) {

            LocalDate date_today = LocalDate.now();

            // Today's date formatted yyyy-MM-dd is the only selection argument, so each row's
            // task_done flag refers to today; projection, selection and sort order are left to the
            // provider.
            final Cursor cursor = ctx.getContentResolver().query(NotificationContract.CONTENT_URI, null, null, new String[] {date_today.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))}, null);
            // A null or empty cursor skips counting and posting; a non-null cursor is still closed
            // below.
            if (cursor != null && cursor.moveToFirst()) {

                // This counts every task that occurs today, done or not;
                // doneTasksToday is the subset with a log row for today.
                int tasksToday = 0;
                int doneTasksToday = 0;

                final int colDateStart = cursor.getColumnIndex("date_start");
                final int colDateEnd = cursor.getColumnIndex("date_end");
                final int colPatternSize = cursor.getColumnIndex("pattern_size");
                final int colPatternCode = cursor.getColumnIndex("pattern_code");
                final int colTaskDone = cursor.getColumnIndex("task_done");
                while (!cursor.isAfterLast()) {
                    final String DateStart = cursor.getString(colDateStart);
                    final String DateEnd   = cursor.getString(colDateEnd);
                    final int PatternSize  = cursor.getInt(colPatternSize);
                    final String PatternCode = cursor.getString(colPatternCode);

                    // Whether a row counts today is decided only by the Reminder built from its
                    // pattern size, dates and pattern code; rows that do not occur today add to
                    // neither total.
                    final Reminder reminder = new Reminder(PatternSize, DateStart, DateEnd, PatternCode);
                    if (reminder.occursOn(date_today)) {
                        ++tasksToday;
                        if (cursor.getInt(colTaskDone) == 1) {
                            ++doneTasksToday;
                        }
                    }
                    cursor.moveToNext();
                }

                // A notification is posted when at least one task occurs today and not all of
                // them are done yet.
                if (doneTasksToday < tasksToday) {

                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver
                    // context, and CLEAR_TASK drops any existing task so MainActivity starts at
                    // the root.
                    final Intent i = new Intent(ctx, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // Request code 1 with FLAG_UPDATE_CURRENT reuses and refreshes the same
                    // PendingIntent on each post, and FLAG_ONE_SHOT lets it be sent only once.
                    final PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 1, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    final StringBuilder text = new StringBuilder();

                    // Type 1 reports tasks done and any other type reports tasks still open, both
                    // out of the day's total: with 5 tasks today and 2 done, type 1 passes 2 and 5
                    // while other types pass 3 and 5.
                    if (AppPreferences.getInstance(ctx).getTaskType() == 1) {
                        text.append(Formats.progressText(ctx, doneTasksToday, tasksToday));
                    } else {
                        text.append(Formats.progressText(ctx, tasksToday - doneTasksToday, tasksToday));
                    }

                    final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ctx, "10001");
                    // title
                    notificationBuilder.setContentTitle(AppPreferences.getInstance(ctx).prefs.getString("PREF_NOTIFICATION_MESSAGE", ctx.getString(R.string.pref_notifications_message)));
                    // content text
                    notificationBuilder.setContentText(text.toString());
                    notificationBuilder.setAutoCancel(true);
                    // category
                    notificationBuilder.setCategory(android.app.Notification.CATEGORY_ALARM);
                    // priority
                    notificationBuilder.setPriority(android.app.Notification.PRIORITY_MAX);
                    // content intent
                    notificationBuilder.setContentIntent(pendingIntent);
                    notificationBuilder.setSmallIcon(R.drawable.ic_habit_list_black_24dp);
                    // On API 26 and later the system shows the notification only if a channel with
                    // this id has been created.
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        // channel id
                        notificationBuilder.setChannelId("10001");
                    }

                    final android.app.Notification notification = notificationBuilder.build();

                    notification.flags = notification.flags | android.app.Notification.FLAG_AUTO_CANCEL | android.app.Notification.FLAG_SHOW_LIGHTS;

                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        final NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                        // The fixed id 1 makes each post replace the previous daily notification
                        // instead of adding another.
                        mNotificationManager.notify(1, notification);
                    } else {
                        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(ctx);
                        // a notification that asks for the side channel is handed to it there
                        notificationManager.notify(null, 1, notification);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Expects time as hour and minute around a colon, such as "07:30"; a string without a colon or
     * with non-numeric parts throws from the indexing or parseInt. Calling it again with the same
     * action replaces the earlier alarm.
     */
    public static void scheduleAlarm(final Context ctx, final String ACTION, final String time) {

        final Intent i = new Intent(ctx, AlarmReceiver.class);
        i.setAction(ACTION);

        // The request code is part of the PendingIntent's identity: the daily action always maps
        // to 1 and any other action to 0.
        final int RequestCode = ACTION.equals("ALARM_ACTION_DAILY_NOTIFICATION") ? 1 : 0;

        // Get the AlarmManager service
        final AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

        // Cancel any existing alarm with the identical intent
        final PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(ctx, RequestCode, i, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        // FLAG_NO_CREATE yields null when no matching PendingIntent exists; intent flags are not
        // part of the match, so an earlier one carrying FLAG_INCLUDE_STOPPED_PACKAGES is still
        // found.
        if (pendingIntentCancel != null) {
            am.cancel(pendingIntentCancel);
            pendingIntentCancel.cancel();
        }

        i.setAction(ACTION);	// (set the action again)
        i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); // also deliver to stopped packages
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, RequestCode, i, PendingIntent.FLAG_IMMUTABLE);

        final String[] splitTime = time.split("\\:");
        final int requestHour = Integer.parseInt(splitTime[0]);
        final int requestMinute = Integer.parseInt(splitTime[1]);

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, requestHour);
        calendar.set(Calendar.MINUTE, requestMinute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar systemTime = Calendar.getInstance();
        // A time already passed today moves a day ahead: at 11:00 a time of "10:00" first fires
        // tomorrow at 10:00, while at 09:00 it fires today at 10:00.
        if (calendar.before(systemTime)) {
            calendar.add(Calendar.HOUR_OF_DAY, 24);
        }

        // Schedule the alarm!
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}

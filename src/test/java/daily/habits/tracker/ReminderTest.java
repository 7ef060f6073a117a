/*
 * Checks the daily reminder from arming to posting. The intro, RestartReceiver and
 * AlarmReceiver.scheduleAlarm must each leave exactly one repeating alarm at the chosen time.
 * AlarmReceiver then posts or holds back the notification depending on the habits due today, those
 * done, the task type, the enable switch and the action. Alarms and notifications are read from
 * Robolectric's shadow managers. The alarm is delivered by calling onReceive directly with the
 * daily action. Done entries go into the log provider under today's date.
 */
package daily.habits.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;

import daily.habits.tracker.notifications.AlarmReceiver;
import daily.habits.tracker.notifications.RestartReceiver;
import provider.LogContract;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private Context context;
    private AlarmManager alarms;
    /**
     * System services taken from the fresh context in each setUp. Their shadows hold whatever the
     * code under test scheduled or posted.
     */
    private NotificationManager notifications;

    @Before
    public void setUp() {
        context = TestApp.fresh();
        alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The one daily alarm: RTC_WAKEUP, repeating each day from the next hh:mm, aimed at AlarmReceiver. */
    private ScheduledAlarm onlyAlarm(int hour, int minute) {
        List<ScheduledAlarm> all = shadowOf(alarms).getScheduledAlarms();
        // Exactly one alarm must exist, so arming a second time must replace the first rather than
        // add to it.
        assertEquals(1, all.size());
        ScheduledAlarm alarm = all.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        // The trigger must lie strictly after now and at most one day ahead. A time that has
        // already passed today must therefore have moved to tomorrow.
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
        // The PendingIntent's saved intent shows which receiver and action the alarm will deliver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("ALARM_ACTION_DAILY_NOTIFICATION", fired.getAction());
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        return alarm;
    }

    private Notification posted() {
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        // Only the first notification is looked at, and null means nothing was posted.
        return all.isEmpty() ? null : all.get(0);
    }

    private void fire() {
        // Delivers the daily action synchronously, so whatever the receiver posts is visible as
        // soon as this returns.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class).setAction("ALARM_ACTION_DAILY_NOTIFICATION"));
    }

    private void done(long taskId) {
        ContentValues v = new ContentValues();
        v.put("task_id", taskId);
        // date_done holds today in yyyy-MM-dd form, as LocalDate.toString gives it.
        v.put("date_done", LocalDate.now().toString());
        context.getContentResolver().insert(LogContract.CONTENT_URI, v);
    }

    @Test
    public void introArmsTheDailyAlarmAtTheChosenTimeAndArmingAgainReplacesIt() {
        // 7:05 has no leading zero and must still yield hour 7, minute 5.
        TestApp.prefs().prefs.edit().putString("PREF_NOTIFICATION_TIME", "7:05").apply();
        IntroActivity intro = TestApp.start(IntroActivity.class);
        intro.findViewById(R.id.btn_start).performClick();
        onlyAlarm(7, 5);

        // a time already past today moves the first alarm to tomorrow; arming again leaves one alarm
        Calendar past = Calendar.getInstance();
        // Two minutes before now has already passed today, so onlyAlarm's range check passes only
        // if the alarm went to tomorrow. Minutes are padded to two digits, hours are not.
        past.add(Calendar.MINUTE, -2);
        String time = past.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", past.get(Calendar.MINUTE));
        AlarmReceiver.scheduleAlarm(context, "ALARM_ACTION_DAILY_NOTIFICATION", time);
        onlyAlarm(past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
    }

    @Test
    public void alarmPostsTheReminderThatOpensMain() {
        TestApp.firstRunDone();
        long area = TestApp.area("Health", 0xff4caf50);
        long water = TestApp.task(area, "Drink water", 0);
        TestApp.task(area, "Walk", 0);
        TestApp.task(area, "Read", 0);
        // One of three habits is done. With task type 0 the text reads 2/3, while type 1 further
        // down gives 1/2 for one done of two.
        done(water);
        TestApp.prefs().prefs.edit().putString("PREF_NOTIFICATION_MESSAGE", "Time for habits").putInt("PREF_TASK_TYPE", 0).apply();

        fire();
        Notification n = posted();
        assertNotNull(n);
        // 10001 is also the channel that mainCreatesTheReminderChannel expects MainActivity to
        // create.
        assertEquals("10001", n.getChannelId());
        assertEquals("Time for habits", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("2/3", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_habit_list_black_24dp, n.getSmallIcon().getResId());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // A tap opens MainActivity with FLAG_ACTIVITY_CLEAR_TASK set, through an activity
        // PendingIntent.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
    }

    @Test
    public void countTextFollowsTheTaskTypeAndNothingIsPostedWithoutUndoneHabitsOrWhenOff() {
        long area = TestApp.area("Health", 0xff4caf50);
        // nothing due today: no habits at all, then a habit that starts tomorrow
        fire();
        // With no tasks at all, nothing is posted.
        assertEquals(null, posted());
        ContentValues later = new ContentValues();
        later.put("date_start", LocalDate.now().plusDays(1).toString());
        long tomorrow = TestApp.task(area, "Swim", 0);
        // Moving date_start to tomorrow means the only habit is not due today, so again nothing is
        // posted.
        context.getContentResolver().update(android.content.ContentUris.withAppendedId(provider.TasksContract.CONTENT_URI, tomorrow), later, null, null);
        fire();
        assertEquals(null, posted());

        // task type 1 (the default) counts the done ones; the default title is the reminder message
        long water = TestApp.task(area, "Drink water", 0);
        TestApp.task(area, "Walk", 0);
        done(water);
        fire();
        assertEquals("1/2", posted().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(context.getString(R.string.pref_notifications_message), posted().extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // all done: nothing is posted
        notifications.cancelAll();
        // Deleting Walk leaves only Drink water, which is done, so nothing is undone and nothing
        // is posted.
        context.getContentResolver().delete(provider.TasksContract.CONTENT_URI, "name = ?", new String[]{"Walk"});
        fire();
        assertEquals(null, posted());

        // reminders switched off: nothing is posted
        TestApp.task(area, "Walk", 0);
        TestApp.prefs().prefs.edit().putBoolean("PREF_NOTIFICATION_ENABLE", false).apply();
        fire();
        assertEquals(null, posted());
        // another action is ignored
        TestApp.prefs().prefs.edit().putBoolean("PREF_NOTIFICATION_ENABLE", true).apply();
        // An intent with another action posts nothing, even with reminders on and Walk undone.
        new AlarmReceiver().onReceive(context, new Intent("OTHER"));
        assertEquals(null, posted());
    }

    @Test
    public void bootReArmsTheAlarm() {
        TestApp.prefs().prefs.edit().putString("PREF_NOTIFICATION_TIME", "21:30").apply();
        // Boot re-arms from the stored time alone, 21:30 here.
        new RestartReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        onlyAlarm(21, 30);
        // the manifest hands the boot broadcast to it
        assertTrue(context.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0)
                .stream().anyMatch(r -> r.activityInfo.name.equals(RestartReceiver.class.getName())));
    }

    @Test
    public void mainCreatesTheReminderChannel() {
        TestApp.firstRunDone();
        TestApp.start(MainActivity.class);
        // The channel must carry the pref_notifications_title name and IMPORTANCE_HIGH.
        NotificationChannel channel = notifications.getNotificationChannel("10001");
        assertNotNull(channel);
        assertEquals(context.getString(R.string.pref_notifications_title), channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }
}

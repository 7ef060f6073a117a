/*
 * Tests each settings row end to end. Clicking a row opens its select, text or time screen, and
 * the saved choice lands in the preferences that TestApp.prefs reads. The row summary must update
 * once the settings screen is back in front. The main screen, month calendar or reminder must then
 * follow the new value. Helpers lay out recycler views at a fixed size so rows and day cells exist
 * as views before they are clicked or counted. main waits for the main screen's loader before its
 * fragments are read.
 */
package daily.habits.tracker;

import static daily.habits.tracker.TestApp.next;
import static daily.habits.tracker.TestApp.open;
import static daily.habits.tracker.TestApp.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.timepicker.MaterialTimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Calendar;

import app.ui.habit.CalendarFragment;
import app.ui.habit.DayFragment;
import daily.habits.tracker.messages.MessageActivity;
import daily.habits.tracker.backup.ExportActivity;
import daily.habits.tracker.backup.ImportActivity;
import daily.habits.tracker.notifications.AlarmReceiver;
import daily.habits.tracker.settings.SettingsActivity;
import daily.habits.tracker.settings.SettingsSelectActivity;
import daily.habits.tracker.settings.SettingsTextActivity;
import provider.LogContract;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Context context;

    @Before
    public void setUp() {
        context = TestApp.fresh();
        TestApp.firstRunDone();
        prefs().clearFlag("PREF_IS_RATE_DIALOG");
    }

    /** Clicks the row of a preference in the settings list, as a finger would. */
    private static void click(SettingsActivity a, String key) {
        RecyclerView list = a.settingsFragment.getListView();
        // The adapter position is looked up by key. Scrolling there and laying out at 720x1280
        // makes the row's view holder exist, since findViewHolderForAdapterPosition gives null for
        // rows not laid out.
        int pos = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.scrollToPosition(pos);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // Runs what the click posted, such as starting a screen or showing the time picker.
        ShadowLooper.idleMainLooper();
    }

    private static CharSequence summary(SettingsActivity a, String key) {
        return a.settingsFragment.findPreference(key).getSummary();
    }

    /** Opens the select screen the row starts, picks option 1 or 2 and saves; returns to settings. */
    private static void select(ActivityController<SettingsActivity> c, String key, int category, int option) {
        SettingsActivity a = c.get();
        click(a, key);
        Intent intent = next(a, SettingsSelectActivity.class);
        // extra_category tells the select screen which setting it edits. The calls in this file
        // pass 101 for task type, 102 for cross-out and 201 for the calendar.
        assertEquals(category, intent.getIntExtra("extra_category", 0));
        SettingsSelectActivity s = open(SettingsSelectActivity.class, intent).get();
        // Option 1 clicks the first layout and any other value clicks the second. fab_done saves
        // and must finish the screen.
        s.findViewById(option == 1 ? R.id.layout_select_1 : R.id.layout_select_2).performClick();
        s.findViewById(R.id.fab_done).performClick();
        assertTrue(s.isFinishing());
        // the screen shows the saved choice when opened again
        SettingsSelectActivity again = open(SettingsSelectActivity.class, intent).get();
        assertTrue(((android.widget.CheckBox) again.findViewById(option == 1 ? R.id.check_select_1 : R.id.check_select_2)).isChecked());
        assertFalse(((android.widget.CheckBox) again.findViewById(option == 1 ? R.id.check_select_2 : R.id.check_select_1)).isChecked());
        back(c);
    }

    /** The settings screen comes back to the front. */
    private static void back(ActivityController<SettingsActivity> c) {
        // The full pause-to-resume cycle brings the settings screen back to the front, so
        // summaries are read after it returns.
        c.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
    }

    private long habitDoneToday(long area, String name, boolean done) {
        long id = TestApp.task(area, name, 0);
        if (done) {
            ContentValues v = new ContentValues();
            v.put("task_id", id);
            v.put("date_done", LocalDate.now().toString());
            // value_done of 1.0 with today's date marks the habit done for today.
            v.put("value_done", 1.0);
            context.getContentResolver().insert(LogContract.CONTENT_URI, v);
        }
        return id;
    }

    /** The main screen once its CursorLoader (a background thread) has delivered the habits. */
    private static MainActivity main() throws InterruptedException {
        MainActivity main = TestApp.start(MainActivity.class);
        // Polls up to 500 times at 10 ms, about five seconds, until monthAdapter is set. The loop
        // ends either way, so a slow load shows up later as a null.
        for (int i = 0; i < 500 && main.monthAdapter == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return main;
    }

    private static DayFragment today(MainActivity main) {
        // instantiateItem on the current page gives the fragment for today's page.
        return (DayFragment) main.dayAdapter.instantiateItem(main.dayPager, main.dayPager.getCurrentItem());
    }

    @Test
    public void settingsScreenShowsItsSummariesAndGoesBack() {
        SettingsActivity a = TestApp.start(SettingsActivity.class);
        // Before any change, the summaries show the defaults: scheduled count, cross-out on,
        // other-month days on, the default message, and a time starting with 10:00.
        assertEquals(context.getString(R.string.pref_task_number_scheduled), summary(a, "PREF_TASK_TYPE"));
        assertEquals(context.getString(R.string.pref_task_completed_cross_out_true), summary(a, "PREF_CROSS_OUT_TYPE"));
        assertEquals(context.getString(R.string.pref_calendar_month_on), summary(a, "PREF_CALENDAR_TYPE"));
        assertEquals(context.getString(R.string.pref_notifications_message), summary(a, "PREF_NOTIFICATION_MESSAGE"));
        assertTrue(summary(a, "PREF_NOTIFICATION_TIME").toString().startsWith("10:00"));
        assertFalse(a.settingsFragment.findPreference("PREF_LANGUAGE").isVisible());
        assertFalse(a.settingsFragment.findPreference("PREF_LANGUAGE_LIST").isVisible());
        String shown = Screenshots.dumpViews(a.getWindow().getDecorView());
        assertTrue(shown.contains(context.getString(R.string.pref_notifications_message)));

        android.view.ViewGroup toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton in the toolbar is clicked, and the screen must end up finishing.
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void taskCounterModeIsSavedAndCountedOnTheMainScreen() throws InterruptedException {
        long area = TestApp.area("Health", 0xff4caf50);
        habitDoneToday(area, "Walk", true);
        habitDoneToday(area, "Read", false);
        habitDoneToday(area, "Stretch", false);
        ActivityController<SettingsActivity> c = open(SettingsActivity.class, null);
        SettingsActivity a = c.get();
        // Option 2 stores task type 2 and also sets PREF_IS_DATA_VALUE_CHANGE.
        select(c, "PREF_TASK_TYPE", 101, 2);
        assertEquals(2, prefs().getTaskType());
        assertTrue(prefs().prefs.getBoolean("PREF_IS_DATA_VALUE_CHANGE", false));
        assertEquals(context.getString(R.string.pref_task_number_uncompleted), summary(a, "PREF_TASK_TYPE"));
        // With one of three habits done, type 2 gives 1/2 and type 1 below gives 1/3.
        assertEquals("1/2", today(main()).progressText.getText().toString());

        select(c, "PREF_TASK_TYPE", 101, 1);
        assertEquals(context.getString(R.string.pref_task_number_scheduled), summary(a, "PREF_TASK_TYPE"));
        assertEquals("1/3", today(main()).progressText.getText().toString());
    }

    @Test
    public void crossOutModeIsSavedAndFollowedOnTheMainScreen() throws InterruptedException {
        habitDoneToday(TestApp.area("Health", 0xff4caf50), "Walk", true);
        ActivityController<SettingsActivity> c = open(SettingsActivity.class, null);
        SettingsActivity a = c.get();
        select(c, "PREF_CROSS_OUT_TYPE", 102, 2);
        assertEquals(2, prefs().getCrossOutType());
        assertEquals(context.getString(R.string.pref_task_completed_cross_out_false), summary(a, "PREF_CROSS_OUT_TYPE"));
        TextView listName = today(main()).taskListName;
        // With cross-out set to 2, the done habit's name carries no strike-through. Setting it
        // back to 1 restores STRIKE_THRU_TEXT_FLAG.
        assertEquals(0, listName.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        select(c, "PREF_CROSS_OUT_TYPE", 102, 1);
        assertEquals(context.getString(R.string.pref_task_completed_cross_out_true), summary(a, "PREF_CROSS_OUT_TYPE"));
        listName = today(main()).taskListName;
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, listName.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private static int hiddenMonthDays(MainActivity main) {
        CalendarFragment month = (CalendarFragment) main.monthAdapter.instantiateItem(main.monthPager, main.monthPager.getCurrentItem());
        RecyclerView grid = month.calendarGrid;
        // The month grid is laid out at 720x900 so its day cells exist. Cells whose day layout is
        // not visible are then counted.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 900);
        int hidden = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.layout_calendar_day).getVisibility() != View.VISIBLE) hidden++;
        }
        // At least 35 cells, five rows of seven, must exist, so a count of zero is not just an
        // empty grid.
        assertTrue(grid.getChildCount() >= 35);
        return hidden;
    }

    @Test
    public void otherMonthDaysSettingIsSavedAndFollowedByTheMonthCalendar() throws InterruptedException {
        TestApp.task(TestApp.area("Health", 0xff4caf50), "Walk", 0);
        ActivityController<SettingsActivity> c = open(SettingsActivity.class, null);
        SettingsActivity a = c.get();
        select(c, "PREF_CALENDAR_TYPE", 201, 2);
        assertEquals(2, prefs().prefs.getInt("PREF_CALENDAR_TYPE", 1));
        assertEquals(context.getString(R.string.pref_calendar_month_off), summary(a, "PREF_CALENDAR_TYPE"));
        // With calendar option 2 some cells are hidden, and after option 1 none are.
        assertTrue(hiddenMonthDays(main()) > 0);

        select(c, "PREF_CALENDAR_TYPE", 201, 1);
        assertEquals(context.getString(R.string.pref_calendar_month_on), summary(a, "PREF_CALENDAR_TYPE"));
        assertEquals(0, hiddenMonthDays(main()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picker's shapes take a minute under legacy graphics
    public void reminderTimeIsPickedStoredAndTheDailyAlarmReArmed() {
        SettingsActivity a = TestApp.start(SettingsActivity.class);
        click(a, "PREF_NOTIFICATION_TIME");
        // The time row opens a MaterialTimePicker under TIME_PICKER_DIALOG_TAG, starting at the
        // default hour 10.
        MaterialTimePicker picker = (MaterialTimePicker) a.getSupportFragmentManager().findFragmentByTag("TIME_PICKER_DIALOG_TAG");
        assertNotNull(picker);
        assertEquals(10, picker.getHour());
        picker.setHour(7);
        picker.setMinute(5);
        // OK stores the time zero-padded as 07:05 and shows 7:05 in the summary. It also arms an
        // alarm at 7:05 that repeats daily.
        picker.requireView().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("07:05", prefs().prefs.getString("PREF_NOTIFICATION_TIME", null));
        assertTrue(summary(a, "PREF_NOTIFICATION_TIME").toString().startsWith("7:05"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertNotNull(alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // the screen opened again shows the stored time
        SettingsActivity again = TestApp.start(SettingsActivity.class);
        // A new settings screen reads the stored 07:05 back and shows it as 7:05.
        assertTrue(summary(again, "PREF_NOTIFICATION_TIME").toString().startsWith("7:05"));
    }

    @Test
    public void reminderTextIsSavedAndShownInTheReminder() {
        TestApp.task(TestApp.area("Health", 0xff4caf50), "Walk", 0);
        ActivityController<SettingsActivity> c = open(SettingsActivity.class, null);
        SettingsActivity a = c.get();
        click(a, "PREF_NOTIFICATION_MESSAGE");
        Intent intent = next(a, SettingsTextActivity.class);
        // 301 is the category the text screen gets for the reminder message.
        assertEquals(301, intent.getIntExtra("extra_category", 0));
        SettingsTextActivity t = open(SettingsTextActivity.class, intent).get();
        TextView edit = t.findViewById(R.id.edit_text);
        assertEquals(context.getString(R.string.pref_notifications_message), edit.getText().toString());
        edit.setText("Move it!");
        t.findViewById(R.id.fab_done).performClick();
        assertTrue(t.isFinishing());

        back(c);
        assertEquals("Move it!", summary(a, "PREF_NOTIFICATION_MESSAGE"));
        // The saved text must also come back in the reopened text screen and as the title of the
        // next reminder.
        assertEquals("Move it!", ((TextView) open(SettingsTextActivity.class, intent).get().findViewById(R.id.edit_text)).getText().toString());
        assertEquals("Move it!", fireReminder().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void emptyReminderTextIsRefused() {
        Intent intent = new Intent(context, SettingsTextActivity.class).putExtra("extra_category", 301);
        SettingsTextActivity t = open(SettingsTextActivity.class, intent).get();
        ((TextView) t.findViewById(R.id.edit_text)).setText("");
        t.findViewById(R.id.fab_done).performClick();
        // An empty message shows required_fields, keeps the screen open and writes no
        // PREF_NOTIFICATION_MESSAGE key.
        assertEquals(context.getString(R.string.required_fields), ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
        assertFalse(prefs().prefs.contains("PREF_NOTIFICATION_MESSAGE"));
    }

    /** Delivers the daily alarm to the reminder; returns the notification it posted, or null. */
    private Notification fireReminder() {
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class).setAction("ALARM_ACTION_DAILY_NOTIFICATION"));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 1 is taken before cancelAll clears everything, so each call
        // sees only its own post.
        Notification n = shadowOf(nm).getNotification(1);
        nm.cancelAll();
        return n;
    }

    @Test
    public void reminderSwitchIsHonouredByTheReminder() {
        TestApp.task(TestApp.area("Health", 0xff4caf50), "Walk", 0);
        SettingsActivity a = TestApp.start(SettingsActivity.class);
        // Each click toggles the switch. When it is off, the time row is disabled and the reminder
        // posts nothing even with Walk undone, and the second click turns it back on.
        click(a, "PREF_NOTIFICATION_ENABLE");
        assertFalse(prefs().prefs.getBoolean("PREF_NOTIFICATION_ENABLE", true));
        assertFalse(a.settingsFragment.findPreference("PREF_NOTIFICATION_TIME").isEnabled());
        assertNull(fireReminder());

        click(a, "PREF_NOTIFICATION_ENABLE");
        assertTrue(prefs().prefs.getBoolean("PREF_NOTIFICATION_ENABLE", false));
        assertNotNull(fireReminder());
    }

    @Test
    public void helpBackupAndTutorialRowsOpenTheirScreens() {
        SettingsActivity a = TestApp.start(SettingsActivity.class);
        click(a, "PREF_NOTIFICATION_WHITE_LIST");
        Intent help = next(a, MessageActivity.class);
        // The white-list row opens the message screen with id 3.
        assertEquals(3, help.getIntExtra("id", 0));
        click(a, "PREF_BACKUP_EXPORT");
        next(a, ExportActivity.class);
        click(a, "PREF_BACKUP_IMPORT");
        next(a, ImportActivity.class);

        click(a, "PREF_IS_TUTORIAL");
        // The tutorial row sets PREF_IS_TUTORIAL and goes to the main screen.
        assertTrue(prefs().prefs.getBoolean("PREF_IS_TUTORIAL", false));
        next(a, MainActivity.class);
    }
}

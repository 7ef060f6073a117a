/*
 * Robolectric tests for the in-app message inbox, the single message screens (rate, premium and
 * notification guide) and the feedback sender. Before each test, setUp takes TestApp's fresh
 * context, marks the first run done and makes the network report internet access. Helpers set the
 * install age, open a message by id, reach list rows, press the toolbar back arrow, drop the
 * network and register fake handler apps so implicit intents can resolve. Each test clicks views
 * and then checks either the visible state or the intent the Robolectric shadow recorded as
 * started.
 */
package daily.habits.tracker;

import static daily.habits.tracker.TestApp.next;
import static daily.habits.tracker.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import daily.habits.tracker.messages.MessageActivity;
import daily.habits.tracker.messages.MessagesActivity;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Milliseconds in one day: 24*60*60 is 86,400 as an int, and multiplying by 1000L makes the
     * product a long of 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private Context context;

    @Before
    public void setUp() {
        context = TestApp.fresh();
        TestApp.firstRunDone();
        // the device is online (Robolectric's default network has no capabilities)
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Binding a capabilities object that carries NET_CAPABILITY_INTERNET to the active network
        // lets connectivity checks treat the device as online; offline() below removes the active
        // network info again.
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet);
    }

    /**
     * Stores an install time of days*DAY milliseconds before now, so fractional ages work: 1.5
     * gives now minus 129,600,000 ms. The product is cast to long only after the multiplication,
     * so the fraction is kept.
     */
    private void installedDaysAgo(double days) {
        TestApp.prefs().prefs.edit().putLong("PREF_INSTALL_DATE", System.currentTimeMillis() - (long) (days * DAY)).apply();
    }

    /**
     * Opens MessageActivity with the given id and is_sub_1 set, and returns the created activity.
     * In these tests id 1 shows the rate message, 2 the premium message and 3 the notification
     * guide.
     */
    private static MessageActivity message(int id) {
        return open(MessageActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("id", id)
                .putExtra("is_sub_1", true)).get();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that has no bound view holder,
     * so this only works for rows that are laid out; otherwise reading itemView throws.
     */
    private static View item(MessagesActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView row(MessagesActivity screen, int position) {
        return item(screen, position).findViewById(R.id.message_title);
    }

    /** The toolbar's back arrow. */
    private static void up(android.app.Activity screen) {
        // Clicks every ImageButton child of the toolbar, which includes the navigation arrow, and
        // then requires the activity to be finishing; the class name becomes the assertion
        // message.
        android.view.ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
    }

    private void offline() {
        // Clearing the active network info makes code that reads it see no connection, while the
        // capabilities from setUp stay registered.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** An app on the "device" that opens the given intents, as a store app or a browser would. */
    private void handles(String action, String scheme) {
        // CATEGORY_DEFAULT is needed because implicit startActivity calls only resolve to filters
        // that declare it. Deriving the component name from the scheme lets a test register
        // several distinct fake apps.
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        ComponentName app = new ComponentName("other.app", "other.app." + scheme);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void inboxListsTheDueMessagesUnreadMarkedAndOpensOne() {
        // At four days every message is due. With PREF_IS_RATE_DIALOG cleared, the list is
        // expected to show premium, notification and rate in that order, with the notification row
        // in the unread colour and the rate row in the read colour.
        installedDaysAgo(4);
        TestApp.prefs().clearFlag("PREF_IS_RATE_DIALOG");
        ActivityController<MessagesActivity> screen = open(MessagesActivity.class, null);
        MessagesActivity inbox = screen.get();
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.data_container).getVisibility());
        assertEquals(View.GONE, inbox.findViewById(R.id.none_container).getVisibility());
        assertEquals(context.getString(R.string.premium_advantages_title), row(inbox, 0).getText().toString());
        assertEquals(context.getString(R.string.notifications_not_working_question), row(inbox, 1).getText().toString());
        assertEquals(context.getString(R.string.rate_dialog_title), row(inbox, 2).getText().toString());
        int unread = ContextCompat.getColor(context, R.color.color_text_secondary);
        int read = ContextCompat.getColor(context, R.color.color_text_disabled);
        assertEquals(unread, row(inbox, 1).getCurrentTextColor());
        assertEquals(read, row(inbox, 2).getCurrentTextColor());

        // Clicking row 1 must start MessageActivity for id 3. next() takes that started intent and
        // open() builds the activity from it.
        item(inbox, 1).performClick();
        MessageActivity opened = open(MessageActivity.class, next(inbox, MessageActivity.class)).get();
        assertEquals(3, opened.getIntent().getIntExtra("id", 0));
        // back in the inbox the message shows as read
        screen.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(read, row(inbox, 1).getCurrentTextColor());
        up(opened);
        up(inbox);
    }

    @Test
    public void dueMessagesFollowTheInstallAgeAndPremium() {
        // At zero days nothing is due, so the empty view shows the no_email text without a retry
        // button. At 1.5 days only the rate message is due, and at 2.5 days two messages are due.
        installedDaysAgo(0);
        MessagesActivity inbox = TestApp.start(MessagesActivity.class);
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.none_container).getVisibility());
        assertEquals(View.GONE, inbox.findViewById(R.id.data_container).getVisibility());
        assertEquals(context.getString(R.string.no_email), ((TextView) inbox.findViewById(R.id.text_view_error)).getText().toString());
        assertEquals(View.GONE, inbox.findViewById(R.id.btn_try_again).getVisibility());

        installedDaysAgo(1.5);
        inbox = TestApp.start(MessagesActivity.class);
        assertEquals(1, inbox.adapter.getItemCount());
        assertEquals(context.getString(R.string.rate_dialog_title), row(inbox, 0).getText().toString());

        installedDaysAgo(2.5);
        assertEquals(2, TestApp.start(MessagesActivity.class).adapter.getItemCount());

        // a premium user is not offered premium
        installedDaysAgo(10);
        TestApp.prefs().prefs.edit().putBoolean("PREF_IS_UNLIMITED", true).apply();
        inbox = TestApp.start(MessagesActivity.class);
        assertEquals(2, inbox.adapter.getItemCount());
        assertEquals(context.getString(R.string.notifications_not_working_question), row(inbox, 0).getText().toString());
    }

    @Test
    public void rateMessageLikeOpensTheStoreAndDislikeTheFeedbackForm() {
        // With checkActivities on, starting an intent that no activity resolves fails, so only the
        // handlers registered through handles() can receive the store or web intent.
        shadowOf((android.app.Application) context).checkActivities(true);
        handles(Intent.ACTION_VIEW, "market");
        MessageActivity rate = message(1);
        assertFalse(TestApp.prefs().getBooleanPreference("PREF_IS_RATE_DIALOG"));
        assertEquals(context.getString(R.string.rate_dialog_title), ((TextView) rate.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.GONE, rate.findViewById(R.id.btn_try).getVisibility());
        assertEquals(View.GONE, rate.findViewById(R.id.layout_restart).getVisibility());

        // "Like" must open the market-scheme details page for the app's package.
        rate.findViewById(R.id.btn_like).performClick();
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=daily.habits.tracker"), store.getData());

        rate.findViewById(R.id.btn_dislike).performClick();
        Intent send = next(rate, SendActivity.class);
        // Reading is_sub_2 with a default of true means an absent extra also fails the check, so
        // the dislike intent must carry is_sub_2 explicitly as false.
        assertTrue(send.getBooleanExtra("is_sub_1", false));
        assertFalse(send.getBooleanExtra("is_sub_2", true));
    }

    @Test
    public void rateLikeFallsBackToTheWebPageAndNeedsTheNetwork() {
        shadowOf((android.app.Application) context).checkActivities(true);
        // Only an https handler exists here, so "like" has to fall back to the web details page
        // instead of the market scheme.
        handles(Intent.ACTION_VIEW, "https");
        MessageActivity rate = message(1);
        rate.findViewById(R.id.btn_like).performClick();
        Intent web = shadowOf(rate).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=daily.habits.tracker"), web.getData());

        offline();
        rate.findViewById(R.id.btn_like).performClick();
        // getNextStartedActivity removes each intent it returns, so null here means the offline
        // click started nothing new and only showed the toast.
        assertNull(shadowOf(rate).getNextStartedActivity());
        assertEquals(context.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void premiumMessageTryOpensPremium() {
        MessageActivity premium = message(2);
        assertFalse(TestApp.prefs().getBooleanPreference("PREF_IS_UNLIMITED_DIALOG"));
        assertEquals(context.getString(R.string.premium_advantages_title), ((TextView) premium.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.GONE, premium.findViewById(R.id.btn_like).getVisibility());
        premium.findViewById(R.id.btn_try).performClick();
        assertEquals("message_unlimited", next(premium, PremiumActivity.class).getStringExtra("event_type"));
        up(premium);
    }

    @Test
    public void notificationGuideStepsOpenTheirSettingsAndRestartTheReminder() {
        // With the shadows' default state (notifications enabled, app not exempt from battery
        // optimisation), the guide hides the post and alarm steps and numbers the remaining four
        // steps from 1.
        MessageActivity guide = message(3);
        assertFalse(TestApp.prefs().getBooleanPreference("PREF_IS_PROTECTED_DIALOG"));
        // notifications allowed: no "allow" step; battery optimised: the sleep step is shown
        assertEquals(View.GONE, guide.findViewById(R.id.layout_post).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.layout_alarm).getVisibility());
        assertEquals("1", ((TextView) guide.findViewById(R.id.text_point_notifications)).getText().toString());
        assertEquals("2", ((TextView) guide.findViewById(R.id.text_point_sleep_mode)).getText().toString());
        assertEquals("3", ((TextView) guide.findViewById(R.id.text_point_settings)).getText().toString());
        assertEquals("4", ((TextView) guide.findViewById(R.id.text_point_restart)).getText().toString());

        guide.findViewById(R.id.btn_notifications).performClick();
        Intent app = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, app.getAction());
        assertEquals("daily.habits.tracker", app.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        guide.findViewById(R.id.btn_sleep_mode).performClick();
        Intent battery = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals(Uri.parse("package:daily.habits.tracker"), battery.getData());
        guide.findViewById(R.id.btn_settings).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());

        // The restart button must schedule exactly one alarm and show restartDialog with the
        // success text; its second button closes the dialog.
        guide.findViewById(R.id.btn_restart).performClick();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertTrue(guide.restartDialog.isShowing());
        assertEquals(context.getString(R.string.notifications_not_working_reason_restart_ok),
                ((TextView) guide.restartDialog.findViewById(R.id.text_message)).getText().toString());
        guide.restartDialog.findViewById(R.id.btn_2).performClick();
        assertFalse(guide.restartDialog.isShowing());
    }

    @Test
    public void notificationGuideAsksForThePermissionWhenBlockedAndHidesTheSleepStepWhenNotOptimised() {
        // Disabling notifications and exempting the package from battery optimisation flips the
        // guide: the post step appears as step 1 and the sleep step is hidden, so the settings
        // step becomes 3.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations("daily.habits.tracker", true);
        MessageActivity guide = message(3);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.layout_post).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.layout_sleep_mode).getVisibility());
        assertEquals("1", ((TextView) guide.findViewById(R.id.text_point_post)).getText().toString());
        assertEquals("2", ((TextView) guide.findViewById(R.id.text_point_notifications)).getText().toString());
        assertEquals("3", ((TextView) guide.findViewById(R.id.text_point_settings)).getText().toString());
        // The post button must request the notification permission at runtime; the test reads the
        // first permission of the last request.
        guide.findViewById(R.id.btn_post).performClick();
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(guide).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void feedbackGoesIntoAMailToTheReportAddress() {
        handles(Intent.ACTION_SENDTO, "mailto");
        // With premium on and is_sub_2 set, the mail body starts with the typed text, a blank
        // line, the system information label and an SDK line. It must also contain an App line
        // with the sub.2 package suffix.
        TestApp.prefs().prefs.edit().putBoolean("PREF_IS_UNLIMITED", true).apply();
        SendActivity send = open(SendActivity.class, new Intent(context, SendActivity.class).putExtra("is_sub_2", true)).get();
        send.messageInput.setText("The chart is empty");
        send.findViewById(R.id.fab_send).performClick();
        Intent mail = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertEquals(context.getString(R.string.report_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(context.getString(R.string.drawer_item_report), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("The chart is empty\n\n" + context.getString(R.string.label_system_information) + "\nAndroid SDK: 35"));
        assertTrue(body, body.contains("\nApp: daily.habits.tracker.sub.2 9 (1.0.8)"));
    }

    @Test
    public void feedbackIsNotSentOfflineOrWithoutAMailApp() {
        // No mailto handler is registered yet, so the first send is expected to start nothing.
        SendActivity send = TestApp.start(SendActivity.class);
        send.messageInput.setText("Hello");
        // no mail app: nothing is started
        send.findViewById(R.id.fab_send).performClick();
        assertNull(shadowOf(send).getNextStartedActivity());

        // Once a mail app exists but the network is gone, sending must still start nothing and
        // show the no-internet toast instead.
        handles(Intent.ACTION_SENDTO, "mailto");
        offline();
        send.findViewById(R.id.fab_send).performClick();
        assertNull(shadowOf(send).getNextStartedActivity());
        assertEquals(context.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        up(send);
    }
}

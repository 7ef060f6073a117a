/*
 * Drives the free-user habit limit and the premium screen through Robolectric. Tests seed habits
 * through TestApp, start activities, and follow each started intent with next and open, much as a
 * user moves between screens. Tests that need a purchase pass a list to
 * f3.a_2.setPurchasesForTest. setUp and tearDown both pass null, so no list from one test carries
 * into the next. Visible habit counts are read straight from the tasks provider, and screen text
 * is checked by dumping the laid-out view tree.
 */
package daily.habits.tracker;

import static daily.habits.tracker.HistoryTest.layout;
import static daily.habits.tracker.HistoryTest.row;
import static daily.habits.tracker.HistoryTest.text;
import static daily.habits.tracker.HistoryTest.until;
import static daily.habits.tracker.TestApp.next;
import static daily.habits.tracker.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.handlers.BillingQueryHandler;
import provider.TasksContract;

/** The habit limit for free users, the premium screen and the purchase state (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * Application context returned by TestApp.fresh, used for strings and intents. It is replaced
     * in every setUp.
     */
    private Context context;

    @Before
    public void setUp() {
        context = TestApp.fresh();
        // continueFreeGoesToTheMainScreen puts APP_FIRST_RUN back to true on its own, so it can
        // see the free button clear it again.
        TestApp.firstRunDone();
        f3.a_2.setPurchasesForTest(null);
    }

    @After
    public void tearDown() {
        f3.a_2.setPurchasesForTest(null);
    }

    @Test
    public void freeUserWithMoreThanTenHabitsGetsTheLimitNotice() {
        // Eleven habits is one more than the limit of 10 that data_limit is formatted with.
        // Starting the main screen must therefore route to the limit notice carrying size 11.
        habits(11);
        MainActivity main = TestApp.start(MainActivity.class);
        Intent notice = next(main, TaskLimitInfoActivity.class);
        assertEquals(11, notice.getIntExtra("size", 0));

        TaskLimitInfoActivity info = open(TaskLimitInfoActivity.class, notice).get();
        // data_limit is formatted with the current count and the limit, here 11 and 10. The notice
        // text must contain that exact sentence.
        assertTrue(text(info, R.id.text_view_info).contains(context.getString(R.string.data_limit, 11, 10)));
        info.findViewById(R.id.btn_know_more).performClick();
        // event_type records which button opened the premium screen. Each entry point in these
        // tests sends its own value.
        assertEquals("know_more_unsubscribe", next(info, PremiumActivity.class).getStringExtra("event_type"));
        info.findViewById(R.id.btn_select).performClick();
        next(info, TaskLimitSelectActivity.class);
        // Back is pressed twice. The first press only shows the press_back toast and keeps the
        // task in front. The second moves the task to the back, so the notice cannot be dismissed
        // with one press.
        info.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(context.getString(R.string.press_back), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(info).isTaskMovedToBack());
        info.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shadowOf(info).isTaskMovedToBack());
    }

    @Test
    public void moreThanTenCheckedHabitsAreRefused() {
        habits(11);
        TaskLimitSelectActivity select = TestApp.start(TaskLimitSelectActivity.class);
        // The select screen fills its rows off the main thread, so until polls for the container
        // to turn visible before any click.
        until(() -> select.dataContainer.getVisibility() == View.VISIBLE);
        // All 11 rows start checked, so saving at once exceeds the limit. It must open limitDialog
        // rather than the confirm dialog, and leave all 11 habits visible.
        select.findViewById(R.id.fab_done).performClick();
        assertTrue(select.limitDialog.isShowing());
        assertTrue(select.limitMessageView.getText().toString().contains(context.getString(R.string.data_limit, 11, 10)));
        assertFalse(select.selectDialog.isShowing());
        assertEquals(11, visible());

        // btn_2 of the limit dialog leads to the premium screen with event_type know_more_select.
        select.limitDialog.findViewById(R.id.btn_2).performClick();
        assertEquals("know_more_select", next(select, PremiumActivity.class).getStringExtra("event_type"));
    }

    @Test
    public void keepingTenHabitsHidesTheOthersAndTheMainScreenShowsTheRest() {
        habits(11);
        // A hidden habit in a second area makes 12 tasks, 11 of them visible. It must show
        // unchecked, while the visible habits show checked.
        hide(TestApp.task(TestApp.area("More", 0xff2196f3), "Hidden", 0));
        TaskLimitSelectActivity select = TestApp.start(TaskLimitSelectActivity.class);
        until(() -> select.dataContainer.getVisibility() == View.VISIBLE);
        assertFalse(((CheckBox) row(select, "Hidden").findViewById(R.id.check_task_done)).isChecked());
        assertTrue(((CheckBox) row(select, "Habit 11").findViewById(R.id.check_task_done)).isChecked());
        // Unchecking Habit 11 leaves 10 checked. Saving then reaches the confirm dialog, whose
        // text is data_select formatted with 10.
        row(select, "Habit 11").performClick();
        select.findViewById(R.id.fab_done).performClick();
        AlertDialog confirm = select.selectDialog;
        assertTrue(confirm.isShowing());
        assertEquals(context.getString(R.string.data_select, 10), select.selectMessageView.getText().toString());
        // Confirming leaves 10 tasks with visible = 1 and finishes the screen with an intent to
        // the main screen.
        confirm.findViewById(R.id.btn_2).performClick();
        assertTrue(select.isFinishing());
        assertEquals(10, visible());

        MainActivity main = open(MainActivity.class, next(select, MainActivity.class)).get();
        assertFalse(main.isFinishing());
        // The main screen reopened with 10 visible habits must not send the user back to the
        // notice. Names are matched together with the quotes the dump prints around them, so a
        // search for one name cannot hit a longer one.
        assertNoLimitNotice(main);
        String screen = dump(main);
        assertTrue(screen.contains("\"Habit 10\""));
        assertFalse(screen.contains("\"Habit 11\"") || screen.contains("\"Hidden\""));
    }

    @Test
    public void premiumScreenShowsTheOffersAndAnUnpaidFlowLeavesTheAppFree() {
        // With no purchase, the subscribe layout shows the monthly price on its button and the
        // yearly price in infoText.
        PremiumActivity premium = open(PremiumActivity.class, premiumIntent("fab_unlimited")).get();
        until(() -> premium.dataContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, premium.subscribeLayout.getVisibility());
        assertEquals("$1.99 / month", premium.monthlyButton.getText().toString());
        assertEquals("$9.99 / year", premium.infoText.getText().toString());

        // With no purchase list set, clicking yearly and then monthly leaves the app free and
        // starts no screen.
        premium.yearlyButton.performClick();
        premium.monthlyButton.performClick();
        // Runs the tasks queued on the main looper so the results of the clicks are in place
        // before prefs are read.
        ShadowLooper.idleMainLooper();
        assertFalse(TestApp.prefs().isUnlimited());
        assertNull(shadowOf(premium).getNextStartedActivity());

        // the flow reports what the user bought in it
        f3.a_2.setPurchasesForTest(List.of(purchase("subscription_monthly", true, true)));
        // After the list above is set, the same monthly click ends with isUnlimited true and a
        // move to the main screen.
        premium.monthlyButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(TestApp.prefs().isUnlimited());
        next(premium, MainActivity.class);
    }

    @Test
    public void continueFreeGoesToTheMainScreen() {
        // APP_FIRST_RUN is set back to true so the test can see btn_free clear it.
        TestApp.prefs().prefs.edit().putBoolean("APP_FIRST_RUN", true).apply();
        PremiumActivity premium = open(PremiumActivity.class, premiumIntent("know_more_select")).get();
        premium.findViewById(R.id.btn_free).performClick();
        assertTrue(premium.isFinishing());
        assertFalse(TestApp.prefs().prefs.getBoolean("APP_FIRST_RUN", true));
        next(premium, MainActivity.class);
        // Continuing free must not grant unlimited.
        assertFalse(TestApp.prefs().isUnlimited());
    }

    @Test
    public void subscribersAreOfferedToSwitchOrRenewThePlan() {
        // An auto-renewing monthly purchase leads to the update layout. That layout hides the
        // monthly button and offers only the yearly plan, with the about text set to
        // premium_current_subscription_2.
        f3.a_2.setPurchasesForTest(List.of(purchase("subscription_monthly", true, true)));
        PremiumActivity renewing = open(PremiumActivity.class, premiumIntent("drawer_item_pro")).get();
        until(() -> renewing.dataContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, renewing.updateLayout.getVisibility());
        assertEquals(context.getString(R.string.premium_current_subscription_2), renewing.aboutText.getText().toString());
        assertEquals(View.GONE, renewing.updateMonthlyButton.getVisibility());
        assertEquals("$9.99 / year", renewing.updateYearlyButton.getText().toString());
        renewing.updateYearlyButton.performClick();
        ShadowLooper.idleMainLooper();
        next(renewing, MainActivity.class);

        // A yearly purchase that no longer auto-renews leads instead to the resubscribe layout,
        // which offers both plans, and the update layout is gone.
        f3.a_2.setPurchasesForTest(List.of(purchase("subscription_yearly", false, true)));
        PremiumActivity ended = open(PremiumActivity.class, premiumIntent("drawer_item_pro")).get();
        until(() -> ended.dataContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, ended.resubscribeLayout.getVisibility());
        assertEquals(View.GONE, ended.updateLayout.getVisibility());
        assertEquals("$9.99 / year", ended.resubscribeYearlyButton1.getText().toString());
        assertEquals("$1.99 / month", ended.resubscribeMonthlyButton2.getText().toString());
        ended.resubscribeYearlyButton1.performClick();
        ShadowLooper.idleMainLooper();
        next(ended, MainActivity.class);
    }

    @Test
    public void aSubscriptionAtStartMakesPremiumAndLiftsTheLimit() {
        habits(11);
        hide(TestApp.task(TestApp.area("More", 0xff2196f3), "Hidden", 0));
        // This gives 12 tasks with 11 visible, and an auto-renewing yearly purchase in place
        // before the start.
        f3.a_2.setPurchasesForTest(List.of(purchase("subscription_yearly", true, false)));

        MainActivity main = TestApp.start(MainActivity.class);
        // The purchase seen at start sets isUnlimited, so no limit notice appears. The hidden
        // habit becomes visible, making 12, and the upgrade button and ad view are gone.
        assertTrue(TestApp.prefs().isUnlimited());
        assertNoLimitNotice(main);
        assertEquals(12, visible());
        assertEquals(View.GONE, main.findViewById(R.id.fab_unlimited_version).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ad_view).getVisibility());
        assertTrue(dump(main).contains("\"Hidden\""));

        // the subscription ends: at the next start the limit holds again
        f3.a_2.setPurchasesForTest(null);
        // With the list back to null, a new start clears isUnlimited. With all 12 habits now
        // visible, it sends the notice with size 12.
        MainActivity later = TestApp.start(MainActivity.class);
        assertFalse(TestApp.prefs().isUnlimited());
        assertEquals(12, next(later, TaskLimitInfoActivity.class).getIntExtra("size", 0));
    }

    @Test
    public void aFailedBillingConnectionResetsPremium() {
        f3.a_2.setPurchasesForTest(List.of(purchase("subscription_monthly", true, true)));
        MainActivity main = TestApp.start(MainActivity.class);
        // The monthly purchase first makes the app unlimited at start.
        assertTrue(TestApp.prefs().isUnlimited());

        new BillingQueryHandler(main).querySubscriptions(new f3.f_2(3)); // billing unavailable
        // querySubscriptions is handed the result directly, without a new start. Once the main
        // looper runs, isUnlimited is false.
        ShadowLooper.idleMainLooper();
        assertFalse(TestApp.prefs().isUnlimited());
    }

    // --- helpers

    private Intent premiumIntent(String eventType) {
        // Builds the intent an entry point would send, with event_type as its only extra.
        return new Intent(context, PremiumActivity.class).putExtra("event_type", eventType);
    }

    private static void habits(int count) {
        long area = TestApp.area("Health", 0xff4caf50);
        // Habits are numbered from 1 in one Health area, so with 11 habits the last is Habit 11.
        for (int i = 1; i <= count; i++) TestApp.task(area, "Habit " + i, 0);
    }

    private static void hide(long task) {
        ContentValues v = new ContentValues();
        // Only the visible column changes. The row stays in the provider, which is why lifting the
        // limit can show it again.
        v.put("visible", 0);
        RuntimeEnvironment.getApplication().getContentResolver().update(TasksContract.CONTENT_URI, v, "_id=?", new String[]{String.valueOf(task)});
    }

    private static int visible() {
        // Counts rows whose visible column is 1. try-with-resources closes the cursor even if
        // getCount throws.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(TasksContract.CONTENT_URI, null, "visible = ?", new String[]{"1"}, null)) {
            return c.getCount();
        }
    }

    private Purchase purchase(String product, boolean autoRenewing, boolean acknowledged) {
        try {
            // The product id comes from the app's own string resource for the plan, so it follows
            // whatever value that resource holds.
            String id = context.getString(product.equals("subscription_yearly") ? R.string.subscription_yearly : R.string.subscription_monthly);
            // The purchase JSON is built by hand from the product id and a token derived from the
            // product name. The empty second argument is the signature.
            return new Purchase("{\"productId\":\"" + id + "\",\"purchaseToken\":\"token-" + product + "\",\"purchaseState\":1,"
                    + "\"autoRenewing\":" + autoRenewing + ",\"acknowledged\":" + acknowledged + "}", "");
        } catch (org.json.JSONException e) {
            // JSONException is checked, so it is wrapped to fail the test if the built JSON does
            // not parse.
            throw new AssertionError(e);
        }
    }

    private static void assertNoLimitNotice(MainActivity main) {
        // Drains every started intent and fails on any aimed at TaskLimitInfoActivity. An intent
        // without a component compares against an empty name, so it never matches.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(i.toString(), TaskLimitInfoActivity.class.getName().equals(i.getComponent() == null ? "" : i.getComponent().getClassName()));
        }
    }

    private static String dump(android.app.Activity activity) {
        // Layout runs first so the views have sizes before the tree is dumped.
        layout(activity);
        return Screenshots.dumpViews(activity.getWindow().getDecorView());
    }
}

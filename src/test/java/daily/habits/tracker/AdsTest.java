/*
 * Robolectric tests of when the app shows ads: banners on each screen, the consent form, the
 * privacy options row in settings, interstitials when leaving the area list, and app-open ads on
 * return. Each test starts from fresh data holding one area with one task, and the purchase and
 * consent test hooks are cleared. Each case of the ad gate is then set through preference flags
 * (PREF_IS_UNLIMITED, PREF_IS_RATE_DIALOG, APP_FIRST_RUN). The screen helper opens an activity
 * from its intent and drains the main looper, so the ad setup has run before any assert.
 */
package daily.habits.tracker;

import static daily.habits.tracker.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import com.android.billingclient.api.Purchase;

import app.common.StringHelpers;
import app.handlers.InterstitialLoadCallback;
import app.handlers.MenuItemClickHandler;
import app.handlers.SubscriptionBaseActivity;
import interstitial.InterstitialAd;
import daily.habits.tracker.settings.SettingsActivity;
import androidx.preference.Preference;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.te;

// The app's clock (StringHelpers.now / AppUtils) follows Robolectric's clock, so idleFor lets the 20 s pass.
@Config(instrumentedPackages = "app.common")
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Context context;
    /**
     * Id of the single task made in setUp; taskIntent sends it as the "id" extra.
     */
    private long task;

    @Before
    public void setUp() {
        context = TestApp.fresh();
        TestApp.firstRunDone();
        // The purchase list and consent flags set through these hooks outlive a test, so they are
        // cleared both here and in tearDown.
        f3.a_2.setPurchasesForTest(null);
        // In the tests below, the first flag makes the consent form required and the second makes
        // the privacy options required; both are off by default.
        consent.ConsentState.setForTest(false, false);
        // The task-bound screens in screens() need a real task row to open, so one area with one
        // task is created here.
        task = TestApp.task(TestApp.area("Health", 0xff4caf50), "Drink water", 0);
    }

    @After
    public void tearDown() {
        f3.a_2.setPurchasesForTest(null);
        consent.ConsentState.setForTest(false, false);
    }

    private static Purchase subscription() {
        try {
            // A purchase in the billing library's JSON form. purchaseState 1 means purchased, and
            // the purchase is auto-renewing and acknowledged.
            return new Purchase("{\"productId\":\"subscription_monthly\",\"purchaseToken\":\"t1\",\"purchaseState\":1,"
                    + "\"autoRenewing\":true,\"acknowledged\":true}", "");
        } catch (org.json.JSONException e) {
            // The JSON is a fixed literal, so a parse failure means the test setup itself is
            // broken.
            throw new AssertionError(e);
        }
    }

    /** A free user who has handled the rate prompt: the app's ad gate lets ads in. */
    private static void adsAllowed() {
        // A cleared flag counts as the rate prompt being handled; tests set it to true to keep ads
        // out.
        TestApp.prefs().clearFlag("PREF_IS_RATE_DIALOG");
    }

    private Intent taskIntent(Class<?> cls) {
        // The start date and the date extra are both today's ISO date, so the task screens open on
        // a day the task covers.
        String today = LocalDate.now().toString();
        return new Intent(context, cls).putExtra("id", (int) task).putExtra("name", "Drink water").putExtra("flag", true)
                .putExtra("color", 0xff4caf50).putExtra("description", "").putExtra("start_date", today).putExtra("end_date", "")
                .putExtra("pattern_size", 1).putExtra("pattern_code", "1").putExtra("task_value_type", 0).putExtra("date", today);
    }

    /** The screens with a banner (R.id.ad_view), opened as the app opens them. */
    private Intent[] screens() {
        // MainActivity sits at index 0; the interstitial test below starts its loop at 1 and so
        // skips it.
        return new Intent[] {
                new Intent(context, MainActivity.class),
                new Intent(context, AreaListActivity.class),
                new Intent(context, AreaUpdateActivity.class).putExtra("new_object", true),
                new Intent(context, TaskUpdateActivity.class).putExtra("new_object", true),
                taskIntent(TodoUpdateActivity.class),
                new Intent(context, GoalListActivity.class),
                new Intent(context, FilterActivity.class).putExtra("extra_category", 401),
                new Intent(context, ResultListActivity.class),
                taskIntent(AchievementListActivity.class),
                taskIntent(ValueListActivity.class),
        };
    }

    private static int banner(Activity screen) {
        // The banner's visibility is what the tests compare: VISIBLE when ads were set up, GONE
        // when the gate kept them out.
        return screen.findViewById(R.id.ad_view).getVisibility();
    }

    /**
     * The class is read back from the intent's component, and the method is generic so callers can
     * assign the result to the screen type they expect.
     */
    private static <T extends Activity> T screen(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = open(cls, intent).get();
            // Draining the looper runs the work that creation and resume posted, such as the
            // consent request and the banner setup.
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A free user opens Main: no notification prompt is due, so the first load goes to the consent request. */
    private MainActivity mainAsksForConsent() {
        adsAllowed();
        // The granted permission means no notification prompt is due on versions that ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        TestApp.prefs().clearFlag("PREF_IS_PROTECTED_DIALOG");
        return screen(new Intent(context, MainActivity.class));
    }

    /** The user answers the consent stand-in's dialog (Agree or Decline). */
    private static void answerForm(int button) {
        // Clicks a button of the newest AlertDialog, then drains the looper so the answer's
        // callbacks have run before the caller asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void consentIsAskedThenMainStartsItsAds() {
        // These two fields are reset so that the asserts below can only pass if opening Main sets
        // them.
        g5.y0_2 consent = (g5.y0_2) services.ServiceComponent.from(context).readinessProvider.get();
        consent.f = false;
        consent.h = null;
        MainActivity main = mainAsksForConsent();
        // The shared handler must point at the object read above and must also be Main's billing
        // helper.
        assertSame(consent, MenuItemClickHandler.instance.target);
        assertTrue(consent.f);
        assertNotNull(consent.h);
        assertSame(MenuItemClickHandler.instance, main.billingHelper);
        // onConnectionEstablished: the banner is asked for, once
        assertTrue(main.adRequested.get());
        assertNotNull(main.adRequest);
        assertEquals(View.VISIBLE, banner(main));
    }

    @Test
    public void consentRequiredTheFormShowsOnMainAndAgreeingRequestsTheBanner() {
        consent.ConsentState.setForTest(true, false);
        MainActivity main = mainAsksForConsent();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // While the form is showing, no banner has been requested yet; only the positive answer
        // sets adRequested.
        assertFalse(main.adRequested.get());
        answerForm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.adRequested.get());
        assertEquals(View.VISIBLE, banner(main));
    }

    @Test
    public void consentDeclinedNoScreenRequestsAnAd() {
        consent.ConsentState.setForTest(true, false);
        MainActivity main = mainAsksForConsent();
        // Declining turns the global gate off, and every screen in screens() then leaves its
        // banner GONE.
        answerForm(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(AdGate.isEnabled());
        assertFalse(main.adRequested.get());
        for (Intent intent : screens()) {
            assertEquals(intent.getComponent().getShortClassName(), View.GONE, banner(screen(intent)));
        }
    }

    @Test
    public void privacyOptionsInSettingsOnlyForAFreeUserWhereTheyAreRequired() {
        // Only the privacy options flag is on; the consent form itself is not required.
        consent.ConsentState.setForTest(false, true);
        SettingsActivity settings = screen(new Intent(context, SettingsActivity.class));
        Preference privacy = settings.settingsFragment.findPreference("PREF_PRIVACY");
        assertTrue(privacy.isVisible());
        // tapping the row shows the privacy options form, each time; settings stay open
        for (int tap = 0; tap < 2; tap++) {
            // Tapping twice shows that the form can be opened again after an answer, not just
            // once.
            settings.settingsFragment.findPreference("PREF_ADS_CONSENT").performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            answerForm(DialogInterface.BUTTON_POSITIVE);
        }
        assertFalse(settings.isFinishing());

        // A stored unlimited flag hides the row even though privacy options are still required.
        TestApp.prefs().prefs.edit().putBoolean("PREF_IS_UNLIMITED", true).apply();
        settings = screen(new Intent(context, SettingsActivity.class));
        assertFalse(settings.settingsFragment.findPreference("PREF_PRIVACY").isVisible());

        TestApp.prefs().prefs.edit().putBoolean("PREF_IS_UNLIMITED", false).apply();
        // Free again, but with privacy options no longer required, the row is hidden as well.
        consent.ConsentState.setForTest(false, false);
        settings = screen(new Intent(context, SettingsActivity.class));
        assertFalse(settings.settingsFragment.findPreference("PREF_PRIVACY").isVisible());
    }

    @Test
    public void bannerOnEveryScreenForAFreeUserOnlyOnceTheGateAllows() {
        adsAllowed();
        for (Intent intent : screens()) {
            // The cast means every screen in the list must extend SubscriptionBaseActivity.
            SubscriptionBaseActivity screen = screen(intent);
            // each asked for consent (startBillingConnection), then set up its ads
            assertSame(intent.getComponent().getShortClassName(), MenuItemClickHandler.instance, screen.billingHelper);
            assertEquals(intent.getComponent().getShortClassName(), View.VISIBLE, banner(screen));
        }
        // rate prompt not handled yet: the gate keeps ads out
        TestApp.prefs().prefs.edit().putBoolean("PREF_IS_RATE_DIALOG", true).apply();
        for (Intent intent : screens()) {
            assertEquals(intent.getComponent().getShortClassName(), View.GONE, banner(screen(intent)));
        }
    }

    @Test
    public void noBannerForAPremiumUser() {
        adsAllowed();
        // a subscriber: the store reports the subscription (Main checks it) and the app has it stored
        f3.a_2.setPurchasesForTest(List.of(subscription()));
        TestApp.prefs().prefs.edit().putBoolean("PREF_IS_UNLIMITED", true).apply();
        for (Intent intent : screens()) {
            assertEquals(intent.getComponent().getShortClassName(), View.GONE, banner(screen(intent)));
        }
    }

    /** An interstitial as the ad SDK would hand it over when a request fills; it records being shown. */
    private static final class FilledAd extends InterstitialAd {
        /**
         * Set by the override of c below; null means the app never showed this ad.
         */
        Activity shownOn;

        @Override
        public void c(Activity activity) {
            shownOn = activity;
        }
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock forward and runs whatever falls due, so timed rules such
        // as the 20 s wait see the time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Goes through the back dispatcher, so the screen's own back handling decides whether it
     * finishes or shows an ad.
     */
    private static void back(Activity screen) {
        ((androidx.activity.ComponentActivity) screen).getOnBackPressedDispatcher().onBackPressed();
    }

    /** The area list's interstitial request fills (the stand-in SDK never fills one by itself). */
    private static FilledAd fill(AreaListActivity list) {
        FilledAd ad = new FilledAd();
        // Calls the screen's load callback directly, as a successful load would, so the screen now
        // holds this ad.
        new InterstitialLoadCallback(list, 1).onLoaded(ad);
        return ad;
    }

    @Test
    public void interstitialOnLeavingAfterTwentySecondsAndWithoutOneTheScreenJustCloses() {
        adsAllowed();
        Intent areas = new Intent(context, AreaListActivity.class);
        AreaListActivity unfilled = screen(areas);
        assertNull(unfilled.interstitialAd);
        // After 21 s with no ad loaded, back simply finishes the screen.
        idle(21);
        back(unfilled);
        assertTrue(unfilled.isFinishing());

        AreaListActivity early = screen(areas);
        FilledAd ad = fill(early);
        // At 19 s the ad is ready but the wait is not over, so back finishes without showing it.
        idle(19);
        back(early);
        assertTrue(early.isFinishing());
        assertNull(ad.shownOn);

        AreaListActivity late = screen(areas);
        ad = fill(late);
        idle(21);
        back(late);
        // After 21 s the ad is shown on this screen, and the screen stays open behind it.
        assertFalse(late.isFinishing());
        assertSame(late, ad.shownOn);
        // once dismissed the next interstitial is asked for (and does not fill)
        ad.fullScreenCallback.onDismissed();
        assertNull(late.interstitialAd);
        // isLoading is true right after dismissal and turns false once the looper delivers the
        // unfilled load's result.
        assertTrue(late.isLoading);
        ShadowLooper.idleMainLooper();
        assertFalse(late.isLoading);
    }

    @Test
    public void noInterstitialForPremiumOrBeforeTheRatePromptIsHandledAndNoScreenWaitsForOne() {
        // For a premium user, even a filled ad past 20 s is not shown, and back finishes the
        // screen.
        TestApp.prefs().prefs.edit().putBoolean("PREF_IS_UNLIMITED", true).apply();
        AreaListActivity premium = screen(new Intent(context, AreaListActivity.class));
        FilledAd ad = fill(premium);
        idle(21);
        back(premium);
        assertTrue(premium.isFinishing());
        assertNull(ad.shownOn);

        // A free user whose rate prompt is still pending takes the same path: the screen finishes
        // and nothing is shown.
        TestApp.prefs().prefs.edit().putBoolean("PREF_IS_UNLIMITED", false).putBoolean("PREF_IS_RATE_DIALOG", true).apply();
        AreaListActivity unhandled = screen(new Intent(context, AreaListActivity.class));
        ad = fill(unhandled);
        idle(21);
        back(unhandled);
        assertTrue(unhandled.isFinishing());
        assertNull(ad.shownOn);

        // a free user leaves every other screen after 20 s: no ad has filled, so it just closes
        adsAllowed();
        Intent[] all = screens();
        // The loop starts at 1, so MainActivity at index 0 is skipped.
        for (int i = 1; i < all.length; i++) {
            Activity screen = screen(all[i]);
            idle(21);
            back(screen);
            assertTrue(all[i].getComponent().getShortClassName(), screen.isFinishing());
        }
    }

    /** An app-open ad as the SDK hands it over once loaded; it records where it was shown. */
    private static te openAd() {
        // Builds the ad object by hand; the lambda unwraps the activity it is given and records it
        // in shownOn.
        te ad = new te();
        ad.b = new te.Callbacks();
        ad.a = (activity, callbacks) -> shownOn[0] = (Activity) ObjectWrapper.unwrap(activity);
        return ad;
    }

    /**
     * A one-element array lets the lambda in openAd write to it; since it is static, tests clear
     * it before each check.
     */
    private static final Activity[] shownOn = new Activity[1];

    /**
     * The user leaves the app and comes back to the same screen: the process lifecycle tells MyApp
     * (Robolectric does not run the manifest's androidx-startup provider that wires it up).
     */
    private static void leaveAndComeBack(ActivityController<?> screen) {
        // Pausing, stopping and restarting one controller models a return to the same activity;
        // MyApp's onStart is then called by hand.
        screen.pause().stop();
        screen.restart();
        ((MyApp) RuntimeEnvironment.getApplication()).onStart(ProcessLifecycleOwner.get());
    }

    @Test
    public void appOpenAdLoadsOnReturnAndShowsOnceLoaded() {
        adsAllowed();
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        ActivityController<SendActivity> screen = open(SendActivity.class, null);
        leaveAndComeBack(screen);
        // MyApp records the returning screen as its current activity, and with no ad held it
        // starts a load.
        assertSame(screen.get(), app.currentActivity);
        assertTrue(app.adManager.isLoading);
        // Resuming and draining the looper let the load end without fill, so appOpenAd stays null.
        screen.resume();
        ShadowLooper.idleMainLooper();
        // no fill: nothing is shown and the screen goes on
        assertFalse(app.adManager.isLoading);
        assertNull(app.adManager.appOpenAd);
        assertFalse(screen.get().isFinishing());

        // a loaded ad is shown on the screen the user comes back to, and a new one is asked for after it
        shownOn[0] = null;
        // An ad with a load time of now counts as freshly loaded.
        app.adManager.appOpenAd = openAd();
        app.adManager.loadTimeMillis = StringHelpers.now();
        leaveAndComeBack(screen);
        assertSame(screen.get(), shownOn[0]);
        assertTrue(app.adManager.isShowingAd);
        // After this call the asserts expect isShowingAd to be false and a new load to be running.
        app.adManager.appOpenAd.b.y.g();
        assertFalse(app.adManager.isShowingAd);
        assertTrue(app.adManager.isLoading);

        // a loaded ad older than four hours is not shown: a fresh one is loaded instead
        ShadowLooper.idleMainLooper();
        shownOn[0] = null;
        app.adManager.appOpenAd = openAd();
        app.adManager.loadTimeMillis = StringHelpers.now();
        // The clock moves on 4 * 60 * 60 = 14400 seconds past the stored load time, and the screen
        // is resumed before the next return.
        idle(4 * 60 * 60);
        screen.resume();
        leaveAndComeBack(screen);
        assertNull(shownOn[0]);
        assertTrue(app.adManager.isLoading);
    }

    @Test
    public void noAppOpenAdForPremiumOnTheFirstRunOrBeforeTheRatePromptIsHandled() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        ActivityController<SendActivity> screen = open(SendActivity.class, null);
        // Each row names one flag; the edit below clears all three flags and then sets only that
        // one.
        String[][] blocked = {{"PREF_IS_UNLIMITED", "true"}, {"APP_FIRST_RUN", "true"}, {"PREF_IS_RATE_DIALOG", "true"}};
        for (String[] rule : blocked) {
            TestApp.prefs().prefs.edit().putBoolean("PREF_IS_UNLIMITED", false).putBoolean("APP_FIRST_RUN", false)
                    .putBoolean("PREF_IS_RATE_DIALOG", false).putBoolean(rule[0], true).apply();
            shownOn[0] = null;
            app.adManager.appOpenAd = openAd();
            app.adManager.loadTimeMillis = StringHelpers.now();
            screen.resume();
            leaveAndComeBack(screen);
            assertNull(rule[0], shownOn[0]);
            // With no ad held, a return under the same flag must not start a load either.
            app.adManager.appOpenAd = null;
            screen.resume();
            leaveAndComeBack(screen);
            assertFalse(rule[0], app.adManager.isLoading);
        }
    }
}

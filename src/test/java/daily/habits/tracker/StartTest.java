/*
 * Drives the app's start-up screens under Robolectric and checks what each one shows and stores.
 * The first-run test follows the hand-off chain MainActivity → IntroActivity →
 * PremiumIntroActivity → MainActivity. At each step, TestApp.next reads the intent the previous
 * screen started and TestApp.open launches it. The later-run and back-press tests call
 * TestApp.firstRunDone first, so MainActivity stays open instead of handing off. setUp runs
 * TestApp.fresh before every test, so no preference or menu-handler singleton carries state from
 * an earlier test.
 */
package daily.habits.tracker;

import static daily.habits.tracker.TestApp.next;
import static daily.habits.tracker.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Context context;

    @Before
    public void setUp() {
        context = TestApp.fresh();
    }

    @Test
    public void firstRunGoesThroughIntroAndPremiumIntroToMain() {
        MainActivity first = TestApp.start(MainActivity.class);
        // On a first run MainActivity finishes inside onCreate, so TestApp.open creates it but
        // never starts or resumes it. It still records a positive install date first.
        assertTrue(first.isFinishing());
        assertTrue(TestApp.prefs().prefs.getLong("PREF_INSTALL_DATE", 0) > 0);

        // next fails unless the most recent started intent targets IntroActivity, and that same
        // intent is then used to open the intro.
        IntroActivity intro = open(IntroActivity.class, next(first, IntroActivity.class)).get();
        ViewPager2 pages = intro.findViewById(R.id.view_pager);
        assertEquals(3, pages.getAdapter().getItemCount());
        assertEquals(3, ((android.widget.RadioGroup) intro.findViewById(R.id.radio_group)).getChildCount());
        intro.findViewById(R.id.btn_start).performClick();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Pressing start is expected to schedule at least one alarm. Only non-emptiness is
        // checked, not the alarm's time.
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());

        PremiumIntroActivity offer = open(PremiumIntroActivity.class, next(intro, PremiumIntroActivity.class)).get();
        assertEquals(View.VISIBLE, offer.findViewById(R.id.data_container).getVisibility());
        assertTrue(((TextView) offer.findViewById(R.id.text_info)).getText().length() > 0);
        offer.findViewById(R.id.btn_close).performClick();
        // The default of true means the check passes only if closing the offer actually wrote
        // false.
        assertFalse(TestApp.prefs().prefs.getBoolean("APP_FIRST_RUN", true));

        MainActivity main = open(MainActivity.class, next(offer, MainActivity.class)).get();
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.data_container).getVisibility());
        // No area has been inserted, so the main list's adapter is empty.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.area_list_view)).getAdapter().getItemCount());
    }

    @Test
    public void laterRunShowsTodaysHabits() {
        TestApp.firstRunDone();
        // Value type 0 is yes/no, and TestApp.task makes the habit due every day from today, so it
        // is due on this run.
        TestApp.task(TestApp.area("Health", 0xff4caf50), "Drink water", 0);

        MainActivity main = TestApp.start(MainActivity.class);
        assertFalse(main.isFinishing());
        assertTrue(Screenshots.dumpViews(main.getWindow().getDecorView()).contains("\"Drink water\""));
    }

    @Test
    public void backTwiceLeavesTheApp() {
        TestApp.firstRunDone();
        // With PREF_IS_RATE_DIALOG cleared, the test expects the first back press to show only the
        // press_back toast.
        TestApp.prefs().clearFlag("PREF_IS_RATE_DIALOG");
        MainActivity main = TestApp.start(MainActivity.class);

        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(context.getString(R.string.press_back), ShadowToast.getTextOfLatestToast());
        // The first press only warns; the task stays in front until the second press.
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }
}

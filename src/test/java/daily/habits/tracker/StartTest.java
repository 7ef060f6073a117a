package daily.habits.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import daily.habits.tracker.provider.DatabaseContentProvider;
import provider.AreasContract;
import provider.TasksContract;
import settings.handlers.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Context context;

    @Before
    public void setUp() {
        AppPreferences.instance = null;
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DatabaseContentProvider.class, "daily.habits.tracker");
    }

    private static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        // like Android, an activity that finishes in onCreate is not started or resumed
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create();
        if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
        ShadowLooper.idleMainLooper();
        T activity = controller.get();
        return activity;
    }

    private static Intent next(android.app.Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstRunGoesThroughIntroAndPremiumIntroToMain() {
        MainActivity first = start(MainActivity.class, null);
        assertTrue(first.isFinishing());
        assertTrue(AppPreferences.getInstance(context).prefs.getLong("PREF_INSTALL_DATE", 0) > 0);

        IntroActivity intro = start(IntroActivity.class, next(first, IntroActivity.class));
        intro.findViewById(R.id.btn_start).performClick();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());

        PremiumIntroActivity offer = start(PremiumIntroActivity.class, next(intro, PremiumIntroActivity.class));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.data_container).getVisibility());
        offer.findViewById(R.id.btn_close).performClick();
        assertFalse(AppPreferences.getInstance(context).prefs.getBoolean("APP_FIRST_RUN", true));

        MainActivity main = start(MainActivity.class, next(offer, MainActivity.class));
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.data_container).getVisibility());
    }

    @Test
    public void laterRunShowsTodaysHabits() {
        AppPreferences.getInstance(context).markFirstRunDone();
        ContentValues area = new ContentValues();
        area.put("name", "Health");
        area.put("color", 0xff4caf50);
        long areaId = Long.parseLong(context.getContentResolver().insert(AreasContract.CONTENT_URI, area).getLastPathSegment());
        ContentValues task = new ContentValues();
        task.put("area_id", areaId);
        task.put("name", "Drink water");
        task.put("date_start", java.time.LocalDate.now().toString());
        task.put("date_end", "");
        task.put("pattern_size", 1);
        task.put("pattern_code", "1");
        task.put("value_type", 0);
        context.getContentResolver().insert(TasksContract.CONTENT_URI, task);

        MainActivity main = start(MainActivity.class, null);
        assertFalse(main.isFinishing());
        assertTrue(Screenshots.dumpViews(main.getWindow().getDecorView()).contains("\"Drink water\""));
    }
}

package daily.habits.tracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import daily.habits.tracker.provider.DatabaseContentProvider;

/**
 * Manual check, not part of the normal test run (its name does not end in Test):
 *   mvn -q test -Dtest=AppLauncher [-Dlaunch.activity=daily.habits.tracker.MainActivity]
 *       [-Dlaunch.click=btn_start,btn_close] [-Dlaunch.png=target/screenshots/launch.png]
 * Starts the activity under Robolectric with the real MyApp (a fresh install), follows the screen it
 * hands over to, clicks the views named by id (following each screen a click opens), prints the
 * view tree and writes a PNG of the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // as on a device: the app's provider, and androidx.startup (WorkManager, the process lifecycle)
        Robolectric.setupContentProvider(DatabaseContentProvider.class, "daily.habits.tracker");
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "daily.habits.tracker.androidx-startup");
        String name = System.getProperty("launch.activity", "daily.habits.tracker.MainActivity");
        Activity a = open(new Intent().setClassName("daily.habits.tracker", name));
        for (String id : System.getProperty("launch.click", "").split(",")) {
            if (id.isBlank()) continue;
            int resId = a.getResources().getIdentifier(id.trim(), "id", a.getPackageName());
            View v = a.findViewById(resId);
            System.out.println("click " + id + " -> " + (v != null && v.performClick()));
            TestApp.settle(a);
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent() != null) a = open(next);
        }
        System.out.println("screen: " + a.getClass().getName());
        System.out.print(Screenshots.dumpViews(a.getWindow().getDecorView()));
        String png = System.getProperty("launch.png", "target/screenshots/launch.png");
        System.out.println("screenshot: " + Screenshots.save(Screenshots.capture(a), png).getAbsolutePath());
    }

    /** Starts the screen an intent names; one that finishes in onCreate hands over to the next. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).create();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        if (c.get().isFinishing() && next != null) return open(next);
        c.start().postCreate(null).resume().visible();
        TestApp.settle(c.get());
        return c.get();
    }
}

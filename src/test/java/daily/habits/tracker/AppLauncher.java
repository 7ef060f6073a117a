package daily.habits.tracker;

import android.app.Activity;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Manual check, not part of the normal test run (its name does not end in Test):
 *   mvn -q test -Dtest=AppLauncher [-Dlaunch.activity=daily.habits.tracker.MainActivity]
 *       [-Dlaunch.click=add_button,fab] [-Dlaunch.png=target/screenshots/launch.png]
 * Starts the activity under Robolectric, clicks the views named by id, prints the view tree
 * and writes a PNG of the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        String name = System.getProperty("launch.activity", "daily.habits.tracker.MainActivity");
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls).setup().visible()) {
            Activity a = c.get();
            for (String id : System.getProperty("launch.click", "").split(",")) {
                if (id.isBlank()) continue;
                int resId = a.getResources().getIdentifier(id.trim(), "id", a.getPackageName());
                View v = a.findViewById(resId);
                System.out.println("click " + id + " -> " + (v != null && v.performClick()));
                ShadowLooper.idleMainLooper();
            }
            System.out.print(Screenshots.dumpViews(a.getWindow().getDecorView()));
            String png = System.getProperty("launch.png", "target/screenshots/launch.png");
            System.out.println("screenshot: " + Screenshots.save(Screenshots.capture(a), png).getAbsolutePath());
        }
    }
}

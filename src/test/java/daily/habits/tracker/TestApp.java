package daily.habits.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;

import app.handlers.MenuItemClickHandler;
import daily.habits.tracker.provider.DatabaseContentProvider;
import provider.AreasContract;
import provider.TasksContract;
import settings.handlers.AppPreferences;

/** What the tests share: a fresh app with its provider, data to start from, and screens to open. */
public final class TestApp {
    private TestApp() {}

    /** Drops the app's shared instances kept from an earlier test and installs the provider. */
    public static Context fresh() {
        AppPreferences.instance = null;
        MenuItemClickHandler.instance = null;
        Robolectric.setupContentProvider(DatabaseContentProvider.class, "daily.habits.tracker");
        return RuntimeEnvironment.getApplication();
    }

    public static AppPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A later run: the first run (intro and premium intro) is done. */
    public static void firstRunDone() {
        prefs().markFirstRunDone();
        prefs().clearFlag("PREF_IS_TUTORIAL");
    }

    public static long area(String name, int color) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("color", color);
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(AreasContract.CONTENT_URI, v));
    }

    /** A habit due every day from today on; valueType 0 yes/no, 1 time, 2 number. */
    public static long task(long areaId, String name, int valueType) {
        ContentValues v = new ContentValues();
        v.put("area_id", areaId);
        v.put("name", name);
        v.put("description", "");
        v.put("date_start", LocalDate.now().toString());
        v.put("date_end", "");
        v.put("pattern_size", 1);
        v.put("pattern_code", "1");
        v.put("value_type", valueType);
        v.put("value_unit", valueType == 2 ? "km" : "");
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(TasksContract.CONTENT_URI, v));
    }

    /** Opens a screen as Android would: one that finishes in onCreate is not started or resumed. */
    public static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create();
        if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
        settle(controller.get());
        return controller;
    }

    /** Runs the main looper until the screen's loaders (queries on a background thread) have delivered. */
    public static void settle(Activity activity) {
        ShadowLooper.idleMainLooper();
        if (!(activity instanceof FragmentActivity)) return;
        LoaderManager loaders = LoaderManager.getInstance((FragmentActivity) activity);
        for (int i = 0; i < 500 && loaders.hasRunningLoaders(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return open(cls, null).get();
    }

    /** The screen that an activity opened last, checked against the expected class. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}

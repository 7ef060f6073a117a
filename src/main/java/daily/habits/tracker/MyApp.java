/*
 * Tracks the foreground activity and decides whether to show an app-open ad when the whole process
 * comes to the foreground. The class registers itself as an activity lifecycle callback, which
 * records the started activity, and as a process lifecycle observer, whose onStart reads that
 * activity. An ad is considered only when the user is not unlimited, the first-run flag has been
 * cleared, the rate-dialog preference is false and isLaunchedAndInstalled holds. AppOpenAdManager
 * then either loads an ad or shows the loaded one, and its isShowingAd flag is the shared state
 * that both callbacks check.
 */
package daily.habits.tracker;

import com.google.android.gms.dynamic.ObjectWrapper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.internal.ads.te;

import d4.e0_2;

import settings.handlers.AppPreferences;

import app.handlers.AppOpenAdDismissCallback;
import app.handlers.AppOpenAdManager;
import app.handlers.MenuItemClickHandler;

public class MyApp extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    public AppOpenAdManager adManager;
    /**
     * Stays null until the first activity starts; onStart passes it to AppPreferences and to the
     * ad manager as the host for loading and showing.
     */
    public Activity currentActivity;

    @Override
    public final void onCreate() {

        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adManager = new AppOpenAdManager(this);

    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // While an ad is showing, activities that start do not replace the recorded one, so the ad
        // keeps its original host.
        if (!adManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public final void onStart(LifecycleOwner owner) {

        boolean show;

        final Activity activity = currentActivity;

        if (AppPreferences.getInstance(activity).isUnlimited()) {
            show = false;
        } else if (AppPreferences.getInstance(activity).prefs.getBoolean("APP_FIRST_RUN", true)) {
            show = false;
        } else {
            show = !AppPreferences.getInstance(activity).getBooleanPreference("PREF_IS_RATE_DIALOG") &&
                    AppPreferences.getInstance(activity).isLaunchedAndInstalled();
        }

        if (show) {
            final AppOpenAdManager manager = adManager;
            final Activity adActivity = currentActivity;
            // The completion handler, built with code 2 and the manager, is handed to the dismiss
            // callback and is not called directly here.
            final MenuItemClickHandler onComplete = new MenuItemClickHandler(2, manager);
            if (!manager.isShowingAd) {
                // Without a loaded ad, only start loading one; otherwise show it.
                if (!manager.isAdAvailable()) {
                    // When the manager is not ready nothing happens on this start, and the next
                    // foreground start checks again.
                    if (manager.adManager.isReady()) {
                        manager.loadAd(adActivity);
                    }
                } else {
                    final te appOpenAd = manager.appOpenAd;
                    appOpenAd.b.y = new AppOpenAdDismissCallback(manager, onComplete, adActivity);
                    // This is set before the show call, so activity starts and repeated onStart calls
                    // during the ad do not start a second one.
                    manager.isShowingAd = true;
                    try {
                        appOpenAd.a.S0(ObjectWrapper.wrap(adActivity), appOpenAd.b);
                    } catch (RemoteException e) {
                        // A failed remote show call is only logged; nothing is rethrown to the
                        // lifecycle dispatcher.
                        e0_2.l("#007 Could not call remote method.", e);
                    }
                }
            }
        }

    }

}

/*
 * Responds to callbacks g and h in the same way: each drops the ad held by the shared
 * AppOpenAdManager, clears its isShowingAd flag, and asks for a new ad when the manager's
 * MenuItemClickHandler reports isReady.
 */
package app.handlers;

import android.app.Activity;

public final class AppOpenAdDismissCallback extends h.a_2 {
    public final MenuItemClickHandler menuHandler;
    public final AppOpenAdManager manager;
    public final Activity activity;

    public AppOpenAdDismissCallback(AppOpenAdManager manager, MenuItemClickHandler menuHandler, Activity activity) {
        super();
        this.manager = manager;
        this.menuHandler = menuHandler;
        this.activity = activity;
    }

    @Override
    public final void g() {
        AppOpenAdManager manager = this.manager;
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        this.menuHandler.getClass();
        // appOpenAd was set to null just above, so isAdAvailable is false and loadAd sends a
        // request unless one is already loading.
        if (manager.adManager.isReady()) {
            manager.loadAd(this.activity);
        }
    }

    @Override
    public final void h() {
        AppOpenAdManager manager = this.manager;
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        this.menuHandler.getClass();
        if (manager.adManager.isReady()) {
            manager.loadAd(this.activity);
        }
    }
}

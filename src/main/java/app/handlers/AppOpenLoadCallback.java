/*
 * Receives the outcome of an AppOpenAdManager.loadAd request and updates that manager: c, the
 * failure path, only ends the loading state, while d stores the ad and stamps loadTimeMillis for
 * isAdAvailable.
 */
package app.handlers;

import com.google.android.gms.internal.ads.te;
import app.common.StringHelpers;

public final class AppOpenLoadCallback extends v3.a_2 {
    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(AppOpenAdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void c(t3.k_2 loadAdError) {
        this.manager.isLoading = false;
    }

    @Override
    public final void d(Object ad) {
        te appOpenAd = (te) ad;
        AppOpenAdManager manager = this.manager;
        manager.appOpenAd = appOpenAd;
        manager.isLoading = false;
        manager.loadTimeMillis = StringHelpers.now();
    }
}

/*
 * Loads and holds one app-open ad and tracks whether a load is in flight or an ad is on screen.
 * loadAd starts a request only when none is loading and no fresh ad is held. The result reaches
 * AppOpenLoadCallback, which either stores the ad and its load time or just ends the loading
 * state. AppOpenAdDismissCallback later drops the ad, clears isShowingAd and calls loadAd again,
 * so these fields are state shared by the three classes.
 */
package app.handlers;

import a4.e3_2;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.cp;
import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.pi;
import com.google.android.gms.internal.ads.qj;
import com.google.android.gms.internal.ads.se;
import com.google.android.gms.internal.ads.te;
import app.common.StringHelpers;

import daily.habits.tracker.MyApp;
import daily.habits.tracker.R;

public final class AppOpenAdManager {
    /**
     * Set by AppOpenLoadCallback.d on success and set back to null by AppOpenAdDismissCallback.
     */
    public te appOpenAd;
    public boolean isLoading = false;
    public boolean isShowingAd = false;
    public long loadTimeMillis = 0;
    public final MenuItemClickHandler adManager;
    public final MyApp app;

    public AppOpenAdManager(MyApp myApp) {
        this.app = myApp;
        Context applicationContext = myApp.getApplicationContext();
        // MenuItemClickHandler.instance is created once, from the application context, and every
        // manager reads that same object.
        if (MenuItemClickHandler.instance == null) {
            MenuItemClickHandler.instance = new MenuItemClickHandler(applicationContext);
        }
        this.adManager = MenuItemClickHandler.instance;
        this.appOpenAd = null;
        this.isLoading = false;
        this.isShowingAd = false;
        this.loadTimeMillis = 0;
    }

    // A loaded ad counts as available for four hours.
    public final boolean isAdAvailable() {
        // Before the first successful load, loadTimeMillis is 0 but appOpenAd is null, so the null
        // check decides. An ad loaded at time t stays usable while now is below t + 14400000.
        return this.appOpenAd != null && (StringHelpers.now() - this.loadTimeMillis < 14400000);
    }

    public final void loadAd(Activity activity) {
        // Stops a second request while one is in flight, and keeps a still-fresh ad from being
        // replaced.
        if (this.isLoading || isAdAvailable()) {
            return;
        }
        // isLoading is cleared when AppOpenLoadCallback runs c or d, or when no request goes out.
        this.isLoading = true;
        t3.f_2 adRequest = new t3.f_2(new t3.e_2());
        String string = this.app.getString(R.string.ad_unit_open_1);
        AppOpenLoadCallback appOpenLoadCallback = new AppOpenLoadCallback(this);
        if (activity == null) {
            throw new NullPointerException("Context cannot be null.");
        }
        Preconditions.checkNotNull(string, "adUnitId cannot be null.");
        // loadAd must run on the main thread; otherwise this check throws.
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        pi.a(activity);
        // When both flags are on, the request goes to the e4.b_2.b executor and the method returns
        // with isLoading still true, so on this path only AppOpenLoadCallback clears it.
        if (((Boolean) qj.d.l()).booleanValue()) {
            li flag = pi.ka;
            if (((Boolean) a4.r_2.d.c.a(flag)).booleanValue()) {
                e4.b_2.b.execute(new k.g_2(activity, string, adRequest, appOpenLoadCallback, 4, 0));
                return;
            }
        }
        a4.d2_2 requestData = adRequest.a;
        cp adapterFactory = new cp();
        try {
            e3_2 adSize = e3_2.f();
            android.support.v4.media.b_2 clientFactory = a4.p_2.f.b;
            clientFactory.getClass();
            a4.j0_2 adLoader = (a4.j0_2) new a4.g_2(clientFactory, activity, adSize, string, adapterFactory).d(activity, false);
            // A null loader means no request was sent, so isLoading is reset and a later call can
            // try again.
            if (adLoader != null) {
                adLoader.v2(new se(appOpenLoadCallback, string));
                adLoader.A2(x6.b_2.m(activity, requestData));
            } else {
                this.isLoading = false;
            }
        } catch (RemoteException e) {
            d4.e0_2.l("#007 Could not call remote method.", e);
            this.isLoading = false;
        }
    }
}

// Stand-in for Google Mobile Ads' MobileAds (not served here): initialization completes at once, with no ad network behind it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import callbacks.InterstitialCallback;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, InterstitialCallback listener) {
        // Like the SDK, the completion listener is called later on the main thread.
        new Handler(Looper.getMainLooper()).post(listener::showInterstitialAd);
    }

    // initialize under the optimizer's name.
    public static void a(Context context, InterstitialCallback listener) {
        initialize(context, listener);
    }
}

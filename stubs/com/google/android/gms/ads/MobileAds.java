// Stand-in for Google Mobile Ads' MobileAds (not served here): initialization completes at once, with no ad network behind it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import callbacks.InterstitialCallback;

public final class MobileAds {

    private MobileAds() {
    }

    // initialize under the optimizer's name. Like the SDK, the completion listener is called later
    // on the main thread.
    public static void a(Context context, InterstitialCallback listener) {
        new Handler(Looper.getMainLooper()).post(listener::showInterstitialAd);
    }
}

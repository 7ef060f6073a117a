// Stand-in for Google Mobile Ads' internal app-open load listener (not served here): it reports the no-fill to the load callback.
package com.google.android.gms.internal.ads;

public final class se {

    private final v3.a_2 callback;

    public se(v3.a_2 callback, String adUnitId) {
        this.callback = callback;
    }

    public void onNoFill() {
        callback.c(new t3.k_2(3, "No fill."));
    }
}

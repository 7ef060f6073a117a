// Stand-in for Google Mobile Ads' internal app-open loader builder (not served here): d(...) gives a loader whose request never fills.
package a4;

import android.content.Context;

public final class g_2 {

    public g_2(android.support.v4.media.b_2 clientFactory, Context context, e3_2 adSize, String adUnitId, com.google.android.gms.internal.ads.cp adapterFactory) {
    }

    public Object d(Context context, boolean remote) {
        return new j0_2();
    }
}

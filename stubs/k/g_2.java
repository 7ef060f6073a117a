// Stand-in for Google Mobile Ads' internal background app-open load task (not served here): the request never fills.
package k;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class g_2 implements Runnable {

    private final v3.a_2 callback;

    public g_2(Activity activity, String adUnitId, t3.f_2 request, v3.a_2 callback, int kind, int unused) {
        this.callback = callback;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> callback.c(new t3.k_2(3, "No fill.")));
    }
}

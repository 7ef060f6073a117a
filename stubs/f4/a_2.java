// Stand-in for Google Mobile Ads' InterstitialAd under the optimizer's name (not served here): a(...) = load, which never fills; c(activity) = show.
package f4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import errors.AdLoadError;
import loading.LoadCallback;

public abstract class a_2 {

    public static void a(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        // The request never fills: the failure reaches the callback later on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoadFailed(new AdLoadError(3, "No fill.")));
    }

    public void c(Activity activity) {
    }
}

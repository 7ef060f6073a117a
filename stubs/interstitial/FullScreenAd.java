// Stand-in for Google Mobile Ads' InterstitialAd under another name (not served here); never loaded, so never shown.
package interstitial;

import android.app.Activity;

public abstract class FullScreenAd extends f4.a_2 {

    public void show(Activity activity) {
        c(activity);
    }
}

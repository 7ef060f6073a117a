// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (not served here): onLoaded(ad) / onLoadFailed(error).
package loading;

import errors.AdLoadError;

public abstract class LoadCallback {

    public void onLoaded(Object ad) {
    }

    public void onLoadFailed(AdLoadError error) {
    }
}

// Stand-in for Google Mobile Ads' InterstitialAd (not served here); never loaded, so never shown.
package interstitial;

import callbacks.FullScreenCallback;

public abstract class InterstitialAd extends FullScreenAd {

    public FullScreenCallback fullScreenCallback;

    public void setFullScreenCallback(FullScreenCallback callback) {
        this.fullScreenCallback = callback;
    }
}

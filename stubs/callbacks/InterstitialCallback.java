// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (not served here).
package callbacks;

public interface InterstitialCallback {

    void showInterstitialAd();
}

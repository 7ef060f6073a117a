// Stand-in for Google Mobile Ads' AppOpenAd.AppOpenAdLoadCallback under the optimizer's name (not served here): c(error) = failed, d(ad) = loaded.
package v3;

public abstract class a_2 {

    public void c(t3.k_2 error) {
    }

    public void d(Object ad) {
    }
}

// Stand-in for Google Mobile Ads' AdRequest.Builder under the name the calling code uses (not served here).
package ads;

public class AdRequestBuilder extends com.google.android.gms.ads.AdRequest.Builder {
}

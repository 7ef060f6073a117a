// Stand-in for Google Mobile Ads' AdRequest under the name the calling code uses (not served here): a request that never fills.
package adrequest;

public class AdRequest extends com.google.android.gms.ads.AdRequest {

    public AdRequest(AdRequestBuilder builder) {
        super(builder);
    }
}

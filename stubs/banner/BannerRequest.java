// Stand-in for Google Mobile Ads' AdRequest under the name the calling code uses (not served here): a request that never fills.
package banner;

public class BannerRequest extends com.google.android.gms.ads.AdRequest {

    public BannerRequest(AdRequestBuilder builder) {
        super(builder);
    }
}

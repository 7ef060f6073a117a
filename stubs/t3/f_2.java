// Stand-in for Google Mobile Ads' AdRequest under the optimizer's name (not served here): a request that never fills.
package t3;

public class f_2 extends com.google.android.gms.ads.AdRequest {

    // The request's data, handed to the (stand-in) app-open loader.
    public final a4.d2_2 a = new a4.d2_2();

    public f_2(e_2 builder) {
        super(builder);
    }
}

// Stand-in for Google Mobile Ads' AdRequest.Builder under the optimizer's name (not served here).
package t3;

public class e_2 extends com.google.android.gms.ads.AdRequest.Builder {
}

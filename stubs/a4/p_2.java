// Stand-in for Google Mobile Ads' internal client registry (not served here): p_2.f.b is the loader client factory.
package a4;

public final class p_2 {

    public static final p_2 f = new p_2();

    public final android.support.v4.media.b_2 b = new android.support.v4.media.b_2();
}

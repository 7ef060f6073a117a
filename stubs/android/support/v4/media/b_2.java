// Stand-in for Google Mobile Ads' internal loader client factory (not served here); see a4.g_2.
package android.support.v4.media;

public final class b_2 {
}

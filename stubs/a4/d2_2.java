// Stand-in for Google Mobile Ads' internal request data of an AdRequest (not served here); it carries nothing.
package a4;

public final class d2_2 {
}

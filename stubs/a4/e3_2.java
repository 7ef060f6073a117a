// Stand-in for Google Mobile Ads' internal ad size of an app-open ad (not served here).
package a4;

public final class e3_2 {

    public static e3_2 f() {
        return new e3_2();
    }
}

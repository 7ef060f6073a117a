// Stand-in for Google Mobile Ads' internal error log (not served here).
package d4;

import android.util.Log;

public final class e0_2 {

    public static void l(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}

// Stand-in for Google Mobile Ads' internal request converter (not served here): m(context, data) builds the parcel sent by a4.j0_2.A2.
package x6;

import android.content.Context;

public final class b_2 {

    public static Object m(Context context, a4.d2_2 data) {
        return data;
    }
}

// Stand-in for Google Mobile Ads' internal flag list (not served here): every flag is off.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class pi {

    public static final li ka = new li(Boolean.FALSE);
    public static final li Ba = new li(Boolean.FALSE);
    public static final li O8 = new li(Boolean.FALSE);
    public static final li P8 = new li(0);

    // Loads the flags for a context; the stand-in flags are fixed.
    public static void a(Context context) {
    }
}

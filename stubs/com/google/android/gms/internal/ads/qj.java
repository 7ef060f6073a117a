// Stand-in for Google Mobile Ads' internal flag group (not served here): d is off, so loading takes the inline path.
package com.google.android.gms.internal.ads;

public final class qj {

    public static final li d = new li(Boolean.FALSE);
}

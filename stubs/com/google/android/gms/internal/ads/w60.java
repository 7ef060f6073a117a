// Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder (optimizer name, merged into an
// ads package).
package com.google.android.gms.internal.ads;

public final class w60 {
    /** Product id. */
    public String y;
    /** Product type. */
    public String z;

    public w60(int unused) {
    }

    public final f3.l_2 a() {
        return new f3.l_2(y, z);
    }
}

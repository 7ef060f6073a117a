// Stand-in for Google Mobile Ads' internal mediation adapter creator (not served here); it creates nothing.
package com.google.android.gms.internal.ads;

public final class cp {
}

// Stand-in for Firebase Analytics' result receiver (not served): no answer ever arrives, so a read gives null.
package com.google.android.gms.internal.measurement;

public final class t0_2 {

    public String E1(long timeoutMillis) {
        return null;
    }
}

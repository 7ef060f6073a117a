// Stand-in for an internal of the measurement SDK (not served): a small holder used as event interceptor and as a builder of a key map and a value (optimizer name).
package com.google.android.gms.internal.measurement;

import java.util.HashMap;

public final class w4_2 {
    public Object A = new HashMap<>();
    public Object z;

    public w4_2(int kind) {
    }
}

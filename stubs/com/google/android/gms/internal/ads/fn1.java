// Stand-in for an internal of the measurement SDK (not served): a stored long preference (optimizer name; used only by app/analytics).
package com.google.android.gms.internal.ads;

public final class fn1 {
    public long value;

    public long a() {
        return value;
    }

    public void c(long newValue) {
        value = newValue;
    }
}

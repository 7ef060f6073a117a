// Stand-in for Google Mobile Ads' internal feature flag (not served here): l() gives its value.
package com.google.android.gms.internal.ads;

public final class li {

    private final Object value;

    public li(Object value) {
        this.value = value;
    }

    public Object l() {
        return value;
    }
}

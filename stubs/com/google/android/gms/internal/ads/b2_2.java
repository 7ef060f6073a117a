// Stand-in for UMP's ConsentDebugSettings under the optimizer's name (UMP not served here).
package com.google.android.gms.internal.ads;

public final class b2_2 {

    public final boolean testDevice;
    public final Object builder;

    public b2_2(boolean testDevice, Object builder) {
        this.testDevice = testDevice;
        this.builder = builder;
    }
}

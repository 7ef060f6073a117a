package com.google.android.gms.internal.measurement;

/** The app's clock. */
public final class AppUtils {

    /** The wall-clock time in milliseconds. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }
}

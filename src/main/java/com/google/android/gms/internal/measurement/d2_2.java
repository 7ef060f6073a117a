package com.google.android.gms.internal.measurement;

/** The app's string helpers, under the name its callers use. */
public final class d2_2 {

    public static String v(String a, String b) {
        return a + b;
    }

    public static String w(String a, String b, String c) {
        return a + b + c;
    }
}

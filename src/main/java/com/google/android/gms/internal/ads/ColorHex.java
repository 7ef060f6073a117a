package com.google.android.gms.internal.ads;

import android.content.Context;

/** The app's text helpers used by the send and task-limit screens. */
public final class ColorHex {

    /** A hint text with its first letter capitalised, as be1.c does. */
    public static CharSequence normalize(String text) {
        return be1.c(text);
    }

    /** Shows the string as a short toast. */
    public static void showToast(Context context, int stringRes) {
        be1.M(context, stringRes);
    }
}

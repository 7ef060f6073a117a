package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

/** The app's string helpers, under the name its callers use. */
public final class d2_2 {

    public static String v(String a, String b) {
        return a + b;
    }

    public static String w(String a, String b, String c) {
        return a + b + c;
    }

    public static String k(String a, String b) {
        return a + b;
    }

    public static StringBuilder n(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder o(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** sb followed by the strings resA and resB, e.g. a goal's unit and period suffix. */
    public static String g(Context context, int resA, StringBuilder sb, int resB) {
        return sb.append(context.getString(resA)).append(context.getString(resB)).toString();
    }

    /** The wall-clock time in milliseconds. */
    public static long f() {
        return AppUtils.currentTime();
    }

    /** Whether the field holds no text (blanks count as none). */
    public static boolean u(EditText field) {
        return TextUtils.isEmpty(field.getText().toString().trim());
    }
}

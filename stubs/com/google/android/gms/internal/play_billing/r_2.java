// Stand-in for Play Billing's internal logging / intent helper (optimizer name).
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

public final class r_2 {
    /** Number of processors available to the library's executor. */
    public static final int a = Runtime.getRuntime().availableProcessors();

    /** The billing result an activity result intent carries (ERROR when there is none). */
    public static f3.f_2 b(Intent intent, String tag) {
        if (intent == null) {
            e(tag, "Got null intent!");
            return new f3.f_2(6);
        }
        return new f3.f_2(intent.getIntExtra("RESPONSE_CODE", 6));
    }

    public static void d(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void f(String tag, String msg, Exception ex) {
        Log.e(tag, msg, ex);
    }
}

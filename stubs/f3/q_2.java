// Stand-in for Play Billing's billing log entry factory (optimizer name); entries carry nothing.
package f3;

import com.google.android.gms.internal.play_billing.k2_2;

public final class q_2 {

    public static k2_2 a(int reason, int operation, f_2 result) {
        return new k2_2();
    }

    public static k2_2 b(int operation) {
        return new k2_2();
    }
}

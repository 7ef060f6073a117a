// Stand-in for Play Billing's BillingFlowParams.Builder (optimizer name).
package f3;

import java.util.ArrayList;

public final class b_2 {
    /** Product details params. */
    public ArrayList B;
    /** Subscription update params builder. */
    public d_2 D;

    public b_2(int unused) {
    }

    public final e_2 a() {
        return new e_2(this);
    }
}

// Stand-in for Play Billing's BillingFlowParams (optimizer name).
package f3;

import java.util.List;

public final class e_2 {
    public final List productDetailsParams;
    public final d_2 subscriptionUpdate;

    public e_2(b_2 builder) {
        this.productDetailsParams = builder.B;
        this.subscriptionUpdate = builder.D;
    }
}

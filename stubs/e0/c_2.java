// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams (optimizer name).
package e0;

public final class c_2 {
    /** Replacement mode. */
    public final int b;
    /** Old purchase token. */
    public final String c;
    /** Original external transaction id. */
    public final String d;

    public c_2(f3.d_2 builder) {
        this.b = builder.c;
        this.c = builder.d;
        this.d = builder.e;
    }
}

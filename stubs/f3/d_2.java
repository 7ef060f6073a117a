// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams.Builder (optimizer name).
package f3;

public final class d_2 {
    /** Replacement mode. */
    public int c;
    /** Old purchase token. */
    public String d;
    /** Original external transaction id. */
    public String e;

    public final e0.c_2 b() {
        return new e0.c_2(this);
    }
}

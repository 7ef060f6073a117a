// Stand-in for Play Billing's PendingPurchasesParams (optimizer name).
package f3;

public final class g_2 {
    /** Pending purchases of one-time products are enabled. */
    public final boolean a;

    public g_2(boolean enableOneTimeProducts) {
        this.a = enableOneTimeProducts;
    }
}

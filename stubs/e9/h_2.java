// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams(.Builder) (optimizer name).
package e9;

public final class h_2 {
    /** Product details. */
    public f3.k_2 z;
    /** Offer token. */
    public String A;

    public h_2(Object unused) {
    }

    public final h_2 g() {
        return this;
    }
}

// Stand-in for Play Billing's QueryProductDetailsParams.Product (optimizer name).
package f3;

public final class l_2 {
    /** Product id. */
    public final String a;
    /** Product type, e.g. "subs". */
    public final String b;

    public l_2(String productId, String productType) {
        this.a = productId;
        this.b = productType;
    }
}

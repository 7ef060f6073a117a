// Stand-in for Play Billing's AcknowledgePurchaseParams (optimizer name).
package k4;

public final class h_2 {
    /** Purchase token. */
    public String b;

    public h_2(int unused) {
    }
}

// Stand-in for Play Billing's BillingResult (optimizer name).
package f3;

public final class f_2 {
    /** Response code: 0 OK, 1 user cancelled, other values errors. */
    public final int b;

    public f_2(int responseCode) {
        this.b = responseCode;
    }
}

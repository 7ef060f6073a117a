// Stand-in for Play Billing's ProductDetails.PricingPhase (optimizer name).
package billing;

public final class i_2 {
    /** Formatted price, e.g. "$1.99". */
    public final String a;
    /** ISO 8601 billing period, e.g. "P1M". */
    public final String billingPeriod;

    public i_2(String formattedPrice, String billingPeriod) {
        this.a = formattedPrice;
        this.billingPeriod = billingPeriod;
    }
}

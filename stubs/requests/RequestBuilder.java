// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams.Builder as billing/PendingRequest names it.
package requests;

public final class RequestBuilder {
    /** Product details. */
    public Object config;
    /** Offer token. */
    public Object label;
}

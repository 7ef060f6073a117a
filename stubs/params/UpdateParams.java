// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams as billing/StateHelper names it.
package params;

public final class UpdateParams {
    public String oldPurchaseToken;
    /** Replacement mode. */
    public int mode;
    public String originalExternalTransactionId;
}

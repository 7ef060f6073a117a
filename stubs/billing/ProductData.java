// Stand-in for Play Billing's ProductDetails as billing/PendingRequest names it.
package billing;

public final class ProductData {
}

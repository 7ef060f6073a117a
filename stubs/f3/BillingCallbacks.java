// Stand-in for the Play Billing listener interfaces (client state, purchases updated, product details,
// purchases response) that the app's billing handler implements under its own method names.
package f3;

import java.util.ArrayList;
import java.util.List;

public interface BillingCallbacks {

    /** Connection set-up finished. */
    void querySubscriptions(f_2 billingResult);

    /** Product details query answered. */
    void onProductDetails(f_2 billingResult, ArrayList productDetails);

    /** A purchase flow ended. */
    void onPurchasesResult(f_2 billingResult, List purchases);

    /** Owned purchases query answered. */
    void onPurchaseHistory(f_2 billingResult, List purchases);
}

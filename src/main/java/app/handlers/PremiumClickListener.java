/*
 * Dispatches clicks for PremiumActivity by mode. Most modes launch a purchase flow for the yearly
 * or monthly product, found in skuDetailsMap under yearlySkuId or monthlySkuId, and modes 2 and 3
 * also log the click with a period tag. Modes 8 and 9 pass the other plan's purchase token along.
 * The remaining modes navigate away, or show the wait state and restart billing setup or the
 * subscription query.
 */
package app.handlers;

import android.view.View;

import daily.habits.tracker.PremiumActivity;

public final class PremiumClickListener implements View.OnClickListener {
    public final int mode;
    public final PremiumActivity activity;

    public PremiumClickListener(PremiumActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 and 2, 11 and any unlisted value launch the yearly product; 1, 3 and 10 launch
        // the monthly one.
        switch (mode) {
            case 0:
                PremiumActivity activity = this.activity;
                activity.launchBillingFlow((f3.k_2) activity.skuDetailsMap.get(activity.yearlySkuId));
                return;
            case 1:
                PremiumActivity activity2 = this.activity;
                activity2.launchBillingFlow((f3.k_2) activity2.skuDetailsMap.get(activity2.monthlySkuId));
                return;
            case 2:
                PremiumActivity activity3 = this.activity;
                activity3.launchBillingFlow((f3.k_2) activity3.skuDetailsMap.get(activity3.yearlySkuId));
                // Logged after launchBillingFlow returns; sub_2 tags the yearly product here and
                // sub_1 the monthly one in case 3.
                PremiumActivity.logUnlimitedClick(activity3, "sub_2");
                return;
            case 3:
                PremiumActivity activity4 = this.activity;
                activity4.launchBillingFlow((f3.k_2) activity4.skuDetailsMap.get(activity4.monthlySkuId));
                PremiumActivity.logUnlimitedClick(activity4, "sub_1");
                return;
            case 4:
                this.activity.navigateBack();
                return;
            case 5:
                int index = PremiumActivity.DEFAULT_INDEX;
                this.activity.finishToMainActivity();
                return;
            case 6:
                int index2 = PremiumActivity.DEFAULT_INDEX;
                PremiumActivity premiumActivity = this.activity;
                // The wait state is shown before the billing client is started, and the same order
                // holds for the query in case 7.
                premiumActivity.showWaitState();
                premiumActivity.initBillingClient();
                return;
            case 7:
                int index3 = PremiumActivity.DEFAULT_INDEX;
                PremiumActivity premiumActivity2 = this.activity;
                premiumActivity2.showWaitState();
                premiumActivity2.querySubscriptionDetails();
                return;
            case 8:
                PremiumActivity activity5 = this.activity;
                // The yearly product is launched with the monthly purchase token, and case 9 pairs
                // the monthly product with the yearly token.
                activity5.launchBillingFlowWithAccount((f3.k_2) activity5.skuDetailsMap.get(activity5.yearlySkuId), activity5.monthlyPurchaseToken);
                return;
            case 9:
                PremiumActivity activity6 = this.activity;
                activity6.launchBillingFlowWithAccount((f3.k_2) activity6.skuDetailsMap.get(activity6.monthlySkuId), activity6.yearlyPurchaseToken);
                return;
            case 10:
                PremiumActivity activity7 = this.activity;
                activity7.launchBillingFlow((f3.k_2) activity7.skuDetailsMap.get(activity7.monthlySkuId));
                return;
            default:
                PremiumActivity activity8 = this.activity;
                activity8.launchBillingFlow((f3.k_2) activity8.skuDetailsMap.get(activity8.yearlySkuId));
                return;
        }
    }
}

/*
 * Dispatches clicks for PremiumIntroActivity by mode: 0 calls goToMain, 1 shows the wait state and
 * starts the billing client, 2 shows it and queries subscription details, and any other mode
 * launches the yearly product's purchase flow and records an unlimited_click event.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import daily.habits.tracker.PremiumIntroActivity;

public final class PremiumIntroClickListener implements View.OnClickListener {
    public final int mode;
    public final PremiumIntroActivity activity;

    public PremiumIntroClickListener(PremiumIntroActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                int code = PremiumIntroActivity.INITIAL_CODE;
                this.activity.goToMain();
                return;
            case 1:
                int code2 = PremiumIntroActivity.INITIAL_CODE;
                PremiumIntroActivity premiumIntroActivity = this.activity;
                // showWait runs first, so the wait state is up before billing work starts.
                premiumIntroActivity.showWait();
                premiumIntroActivity.initBillingClient();
                return;
            case 2:
                int code3 = PremiumIntroActivity.INITIAL_CODE;
                PremiumIntroActivity premiumIntroActivity2 = this.activity;
                premiumIntroActivity2.showWait();
                premiumIntroActivity2.querySubscriptionDetails();
                return;
            default:
                PremiumIntroActivity premiumIntroActivity3 = this.activity;
                premiumIntroActivity3.launchBillingFlow((f3.k_2) premiumIntroActivity3.skuDetailsMap.get(premiumIntroActivity3.yearlySkuId));
                // The event carries type unlimited_onboard, the activity's source, and period
                // sub_2, the tag PremiumClickListener also logs for its yearly product.
                Bundle params = new Bundle();
                params.putString("type", "unlimited_onboard");
                params.putString("source", premiumIntroActivity3.source);
                params.putString("period", "sub_2");
                premiumIntroActivity3.analytics.a("unlimited_click", params);
                return;
        }
    }
}

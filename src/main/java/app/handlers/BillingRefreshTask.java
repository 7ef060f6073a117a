/*
 * Posted by BillingQueryHandler.onPurchaseHistory: mode 0, used after a successful history result,
 * calls onSkuDetailsLoaded on the activity, and any other mode calls onBillingReady.
 */
package app.handlers;

public final class BillingRefreshTask implements Runnable {
    public final int mode;
    public final BillingQueryHandler handler;

    public BillingRefreshTask(BillingQueryHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                handler.activity.onSkuDetailsLoaded();
                return;
            default:
                handler.activity.onBillingReady();
                return;
        }
    }
}

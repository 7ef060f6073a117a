package app.handlers;

/**
 * Posted to the UI thread by BillingQueryHandler: mode 0 calls onPurchasesUpdated on its activity,
 * and any other mode calls onSubscriptionStateChanged.
 */
public final class BillingCallbackTask implements Runnable {
    public final int mode;
    /**
     * Must be a BillingQueryHandler, because run casts it in every mode.
     */
    public final Object target;

    public BillingCallbackTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((BillingQueryHandler) target).activity.onPurchasesUpdated();
                return;
            default:
                ((BillingQueryHandler) target).activity.onSubscriptionStateChanged();
                return;
        }
    }
}

package app.handlers;

import app.common.Formats;

import daily.habits.tracker.R;

/**
 * Mode 0 passes no_subscriptions to Formats.showToast. Every other value, including ones not listed, calls
 * onBillingReady.
 */
public final class SubscriptionRefreshTask implements Runnable {
    /**
     * BillingQueryHandler.querySubscriptions passes 2 when a successful result arrives but the
     * connection state, read again, is no longer 2.
     */
    public final int mode;
    public final SubscriptionBaseActivity activity;

    public SubscriptionRefreshTask(SubscriptionBaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Only this case shows a message, and the activity serves as the Context for the
                // toast.
                Formats.showToast(activity, R.string.no_subscriptions);
                return;
            case 1:
                activity.onBillingReady();
                return;
            case 2:
                activity.onBillingReady();
                return;
            case 3:
                activity.onBillingReady();
                return;
            default:
                activity.onBillingReady();
                return;
        }
    }
}

package app.handlers;

import com.google.android.gms.internal.ads.be1;

import daily.habits.tracker.R;

/**
 * Mode 0 passes no_subscriptions to be1.M. Every other value, including ones not listed, calls
 * onBillingReady.
 */
public final class SubscriptionRefreshTask implements Runnable {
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
                be1.M(activity, R.string.no_subscriptions);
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

package app.handlers;

import app.common.Formats;

import daily.habits.tracker.R;

/**
 * Each mode runs the same steps. It calls c on billingClient with activity and flow, and if the
 * returned b is not 0, it passes wrong_error to Formats.showToast.
 */
public final class BillingErrorTask implements Runnable {
    public final int mode;
    public final f3.e_2 flow;
    public final SubscriptionBaseActivity activity;

    public BillingErrorTask(SubscriptionBaseActivity activity, f3.e_2 flow, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.flow = flow;
    }

    @Override
    public final void run() {
        f3.e_2 flow = this.flow;
        SubscriptionBaseActivity activity = this.activity;
        switch (mode) {
            case 0:
                if (activity.billingClient.c(activity, flow).b != 0) {
                    Formats.showToast(activity, R.string.wrong_error);
                }
                return;
            default:
                if (activity.billingClient.c(activity, flow).b != 0) {
                    Formats.showToast(activity, R.string.wrong_error);
                }
                return;
        }
    }
}

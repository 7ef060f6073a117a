/*
 * Calls onBillingReady on the handler's activity whatever the mode;
 * BillingQueryHandler.querySubscriptions posts mode 1 for a non-zero result and mode 2 when the
 * connection state is not 2.
 */
package app.handlers;

public final class BillingRetryTask implements Runnable {
    public final int mode;
    public final BillingQueryHandler handler;

    public BillingRetryTask(BillingQueryHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                handler.activity.onBillingReady();
                return;
            case 1:
                handler.activity.onBillingReady();
                return;
            default:
                handler.activity.onBillingReady();
                return;
        }
    }
}

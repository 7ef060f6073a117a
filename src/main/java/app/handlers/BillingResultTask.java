/*
 * Reports a product-details failure from BillingQueryHandler.onProductDetails: both modes call
 * onBillingError with the result's b, mode 0 after too few products and mode 1 after a non-zero
 * code.
 */
package app.handlers;

public final class BillingResultTask implements Runnable {
    public final int mode;
    public final BillingQueryHandler billing;
    public final f3.f_2 result;

    public BillingResultTask(BillingQueryHandler billing, f3.f_2 result, int mode) {
        this.mode = mode;
        this.billing = billing;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.billing.activity.onBillingError(this.result.b);
                return;
            default:
                this.billing.activity.onBillingError(this.result.b);
                return;
        }
    }
}

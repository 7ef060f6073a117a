// Stand-in for Play Billing's query-timeout callback (optimizer name). The stand-in client answers every
// query at once, so the timeout never fires.
package androidx.appcompat.widget;

public final class k_2 implements Runnable {
    public final f3.a_2 client;
    public final f3.BillingCallbacks listener;
    public final int kind;

    public k_2(f3.a_2 client, f3.BillingCallbacks listener, int kind) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}

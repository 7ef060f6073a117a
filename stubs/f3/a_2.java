// Stand-in for the Play Billing client (BillingClientImpl under its optimizer name). It is connected as
// soon as it is made, answers product queries with plain offers, owns no purchases and ends every
// purchase flow as cancelled by the user. Only a test's own setPurchasesForTest(..) makes it report any.
package f3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.k2_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class a_2 {

    private static final List<Purchase> testPurchases = new ArrayList<>();

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a = 2;
    /** Library version sent to the billing service. */
    public String b = "stand-in";
    /** Broadcast receivers of the client; this stand-in registers none. */
    public Receivers d;
    public final Context e;
    /** Bound billing service; never bound here. */
    public Object g;
    /** Service connection; never made here. */
    public p_2 h;
    /** Acknowledging purchases is supported. */
    public boolean l = true;
    /** Product details queries are supported. */
    public boolean p = true;
    public ExecutorService v;

    final BillingCallbacks listener;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public a_2(g_2 pendingPurchases, Context context, BillingCallbacks purchasesListener) {
        this.e = context.getApplicationContext();
        this.listener = purchasesListener;
    }

    /** Test hook: the purchases the stand-in reports from now on (nothing in the app calls this). */
    public static void setPurchasesForTest(List<Purchase> purchases) {
        testPurchases.clear();
        if (purchases != null) {
            testPurchases.addAll(purchases);
        }
    }

    static List<Purchase> purchases() {
        return new ArrayList<>(testPurchases);
    }

    /** Subscriptions are supported. */
    public final f_2 a() {
        return s_2.i;
    }

    public final boolean b() {
        return a == 2;
    }

    /** Launches a purchase flow: the flow starts, then ends as cancelled by the user (no purchase). */
    public final f_2 c(Activity activity, e_2 params) {
        final List<Purchase> purchases = purchases();
        uiHandler.post(() -> {
            if (purchases.isEmpty()) {
                listener.onPurchasesResult(new f_2(1), null);
            } else {
                listener.onPurchasesResult(s_2.i, purchases);
            }
        });
        return s_2.i;
    }

    public final Handler d() {
        return uiHandler;
    }

    /** Result reported when a query could not be scheduled. */
    public final f_2 f() {
        return s_2.j;
    }

    /**
     * Runs the query on the given handler's thread; the cancel callback is never needed. A failure
     * inside the query (or the app callbacks it reaches) is rethrown there rather than kept in the future.
     */
    public final Future h(Callable query, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask task = new FutureTask(query);
        handler.post(() -> {
            task.run();
            try {
                task.get();
            } catch (ExecutionException ex) {
                throw ex.getCause() instanceof RuntimeException ? (RuntimeException) ex.getCause() : new RuntimeException(ex.getCause());
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        });
        return task;
    }

    /** Billing log entries are not recorded. */
    public final void i(k2_2 entry) {
    }

    public final void j(k2_2 entry) {
    }

    /** Broadcast receivers of the client. */
    public static final class Receivers {
        public final void b() {
        }
    }
}

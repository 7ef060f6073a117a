// Stand-in for Play Billing's query tasks (optimizer name): kind 0 product details, kind 1 owned
// purchases, kind 3 acknowledge. Product details are plain offers; owned purchases are none unless a
// test set some through a_2.setPurchasesForTest(..).
package f3;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

public final class n_2 implements Callable<Object> {
    public final a_2 client;
    public final Object params;
    public final BillingCallbacks listener;
    public final int kind;

    public n_2(a_2 client, Object params, BillingCallbacks listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                ArrayList details = new ArrayList();
                for (Object product : ((m_2) params).a) {
                    details.add(offer(client.e, ((l_2) product).a));
                }
                listener.onProductDetails(s_2.i, details);
                break;
            case 1:
                listener.onPurchaseHistory(s_2.i, a_2.purchases());
                break;
            default:
                // acknowledging needs no answer here
                break;
        }
        return null;
    }

    /** One subscription offer with one pricing phase: yearly for the app's yearly product id, else monthly. */
    static k_2 offer(Context context, String productId) {
        int yearlyId = context.getResources().getIdentifier("subscription_yearly", "string", context.getPackageName());
        boolean yearly = yearlyId != 0 && productId.equals(context.getString(yearlyId));
        billing.i_2 phase = yearly ? new billing.i_2("$9.99", "P1Y") : new billing.i_2("$1.99", "P1M");
        j_2 offer = new j_2("offer-token-" + productId, Collections.singletonList(phase));
        return new k_2(productId, Collections.singletonList(offer));
    }
}

/*
 * Receives billing results for a SubscriptionBaseActivity and turns each one into a UI-thread call
 * on that activity. querySubscriptions checks the connection state and the passed result, then
 * asks the billing client for "subs" purchase history with a tolerance of 30000. Failures found
 * before the request starts are fed straight into onPurchaseHistory on a fresh handler.
 * onProductDetails fills the activity's skuDetailsMap, while onPurchasesResult and
 * onPurchaseHistory apply the purchases before posting the matching task.
 */
package app.handlers;

import android.text.TextUtils;

import app.analytics.TaskRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BillingQueryHandler implements f3.BillingCallbacks {
    public final SubscriptionBaseActivity activity;

    public BillingQueryHandler(SubscriptionBaseActivity activity) {
        this.activity = activity;
    }

    public final void querySubscriptions(f3.f_2 billingResult) {
        // Connection state 2 means the billing client is connected.
        int connectionState = this.activity.billingClient.a;
        if (connectionState == 2) {
            if (billingResult.b == 0) {
                SubscriptionBaseActivity activity = this.activity;
                // The connection state is read again; if it is no longer 2,
                // SubscriptionRefreshTask mode 2 reports onBillingReady instead of querying.
                int connectionState2 = activity.billingClient.a;
                if (connectionState2 == 2) {
                    f3.a_2 billingClient = activity.billingClient;
                    // Results go to a new handler on the same activity, so that handler's
                    // onPurchaseHistory receives the early errors below.
                    BillingQueryHandler handler = new BillingQueryHandler(activity);
                    f3.f_2 result = f3.s_2.j;
                    int code = 2;
                    // When b() is false, the error is passed to i, and f3.s_2.j goes to
                    // onPurchaseHistory with j_2.C, which ends the query.
                    if (!billingClient.b()) {
                        billingClient.i(f3.q_2.a(code, 9, result));
                        com.google.android.gms.internal.play_billing.d_2 unusedList = com.google.android.gms.internal.play_billing.f_2.z;
                        handler.onPurchaseHistory(result, com.google.android.gms.internal.play_billing.j_2.C);
                        return;
                    }
                    String productType = "subs";
                    if (TextUtils.isEmpty(productType)) {
                        com.google.android.gms.internal.play_billing.r_2.e("BillingClient", "Please provide a valid product type.");
                        f3.f_2 result2 = f3.s_2.e;
                        int integer = 50;
                        billingClient.i(f3.q_2.a(integer, 9, result2));
                        com.google.android.gms.internal.play_billing.d_2 unusedList2 = com.google.android.gms.internal.play_billing.f_2.z;
                        handler.onPurchaseHistory(result2, com.google.android.gms.internal.play_billing.j_2.C);
                        return;
                    }
                    f3.n_2 queryFlow = new f3.n_2(billingClient, productType, handler, 1);
                    long tolerance = 30000;
                    androidx.appcompat.widget.k_2 onTimeout = new androidx.appcompat.widget.k_2(billingClient, handler, 12);
                    // A null from h sends billingClient.f()'s result to onPurchaseHistory at once;
                    // otherwise nothing more happens in this method.
                    if (billingClient.h(queryFlow, tolerance, onTimeout, billingClient.d()) == null) {
                        f3.f_2 result3 = billingClient.f();
                        billingClient.i(f3.q_2.a(25, 9, result3));
                        com.google.android.gms.internal.play_billing.d_2 unusedList3 = com.google.android.gms.internal.play_billing.f_2.z;
                        handler.onPurchaseHistory(result3, com.google.android.gms.internal.play_billing.j_2.C);
                        return;
                    }
                    return;
                }
                this.activity.runOnUiThread(new SubscriptionRefreshTask(this.activity, 2));
                return;
            }
            // A non-zero result posts BillingRetryTask mode 1, and a connection state other than 2
            // posts mode 2; both end in onBillingReady.
            this.activity.runOnUiThread(new BillingRetryTask(this, 1));
            return;
        }
        this.activity.runOnUiThread(new BillingRetryTask(this, 2));
    }

    public final void onProductDetails(f3.f_2 billingResult, ArrayList arrayList) {
        int responseCode = billingResult.b;
        SubscriptionBaseActivity activity = this.activity;
        if (responseCode == 0) {
            // Success needs at least as many details as skuList holds. With two SKUs and one
            // detail returned, 1 < 2, so BillingResultTask reports onBillingError with code 0.
            if (arrayList.size() >= activity.skuList.size()) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    f3.k_2 productDetails = (f3.k_2) it.next();
                    // Entries are keyed by each product's c; a repeated key replaces the earlier
                    // entry.
                    activity.skuDetailsMap.put(productDetails.c, productDetails);
                }
                // Mode 1 calls onSubscriptionStateChanged once the map is filled.
                activity.runOnUiThread(new BillingCallbackTask(1, this));
                return;
            }
            activity.runOnUiThread(new BillingResultTask(this, billingResult, 0));
            return;
        }
        activity.runOnUiThread(new BillingResultTask(this, billingResult, 1));
    }

    public final void onPurchasesResult(f3.f_2 billingResult, List list) {
        int responseCode = billingResult.b;
        SubscriptionBaseActivity activity = this.activity;
        if (responseCode == 0) {
            // applyPurchases runs on the calling thread before the task is posted, so
            // onPurchasesUpdated sees the applied purchases.
            SubscriptionBaseActivity.applyPurchases(activity, list);
            activity.runOnUiThread(new BillingCallbackTask(0, this));
        } else {
            activity.runOnUiThread(new TaskRunnable(this, billingResult, 17));
        }
    }

    public final void onPurchaseHistory(f3.f_2 billingResult, List list) {
        int responseCode = billingResult.b;
        SubscriptionBaseActivity activity = this.activity;
        if (responseCode == 0) {
            SubscriptionBaseActivity.applyPurchases(activity, list);
            // Success leads to onSkuDetailsLoaded and failure to onBillingReady, both through
            // BillingRefreshTask.
            activity.runOnUiThread(new BillingRefreshTask(this, 0));
        } else {
            activity.runOnUiThread(new BillingRefreshTask(this, 1));
        }
    }
}

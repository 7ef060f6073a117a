/*
 * Base activity that sets up shared screen styling and manages a subscription connection to the
 * Play Store billing service. onCreate inflates the layout chosen by the subclass, loads fonts and
 * colors, and registers a back callback. initBillingClient resets the subscription state, ends any
 * earlier connection and binds a new one. querySubscriptionDetails and the two launch methods act
 * only once the client's state is 2; otherwise they post a SubscriptionRefreshTask to the UI
 * thread. applyPurchases turns a purchase list into monthly and yearly flags and tokens, and
 * stores the overall result in PREF_IS_UNLIMITED.
 */
package app.handlers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.b2_2;
import app.common.Formats;
import com.google.android.gms.internal.ads.w60;
import com.google.android.gms.internal.play_billing.k2_2;

import daily.habits.tracker.R;
import settings.handlers.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public abstract class SubscriptionBaseActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * These colors are filled in onCreate and stay zero or null until then. outlinedDisabledColors
     * is a color state list.
     */
    public int secondaryTextColor;
    public int disabledTextColor;
    public int darkBackgroundColor;
    public ColorStateList outlinedDisabledColors;

    /**
     * Null until initBillingClient runs, and null again after endBillingConnection. The query and
     * launch methods read its state without a null check, so initBillingClient must run first.
     */
    public f3.a_2 billingClient;
    /**
     * Holds the monthly id at index 0 and the yearly id at index 1; querySubscriptionDetails reads
     * exactly those two positions.
     */
    public ArrayList<String> skuList;
    public HashMap<String, f3.k_2> skuDetailsMap;
    /**
     * Read from string resources in initBillingClient. applyPurchases compares each purchase's
     * first product id against them.
     */
    public String monthlySkuId;
    public String yearlySkuId;
    /**
     * Rebuilt from scratch by applyPurchases. hasSubscription and autoRenewing are true when
     * either plan sets its own flag, and a token is an empty string when no matching purchase
     * exists.
     */
    public boolean hasSubscription;
    public boolean hasMonthlySubscription;
    public boolean hasYearlySubscription;
    public String monthlyPurchaseToken;
    public String yearlyPurchaseToken;
    public boolean autoRenewing;
    public boolean monthlyAutoRenewing;
    public boolean yearlyAutoRenewing;

    /**
     * The process-wide MenuItemClickHandler.instance, assigned by startBillingConnection.
     */
    public MenuItemClickHandler billingHelper;

    public Typeface titleTypeface;
    /**
     * These are static, so every onCreate replaces them for all instances; titleTypeface stays per
     * instance.
     */
    public static Typeface lightTypeface;
    public static Typeface boldTypeface;
    public static Typeface blackTypeface;

    public static final int defaultFlag = 0;

    /**
     * Empty hooks; subclasses override the ones they need.
     */
    public void onBillingReady() {}

    public void onPurchasesUpdated() {}

    public void onSkuDetailsLoaded() {}

    public void onBillingError(int responseCode) {}

    public void onSubscriptionStateChanged() {}

    public void onConnectionEstablished() {}

    public void handleBackPressed() {
        finish();
    }

    /**
     * Sends back through the dispatcher, so the callback added in onCreate and any others can
     * handle it, instead of the activity simply finishing.
     */
    public final void navigateBack() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Must run before querySubscriptionDetails or either launch method. The setup outcome reaches
     * a BillingQueryHandler in one of two ways. When binding is skipped or fails, it arrives
     * synchronously through querySubscriptions; otherwise it arrives through the connection object
     * created during binding.
     */
    public final void initBillingClient() {
        skuList = new ArrayList<>();
        skuDetailsMap = new HashMap<>();

        Resources resources = getResources();
        monthlySkuId = resources.getString(R.string.subscription_monthly);
        yearlySkuId = resources.getString(R.string.subscription_yearly);
        skuList.add(monthlySkuId);
        skuList.add(yearlySkuId);

        // Cleared so that no flag from an earlier client survives until applyPurchases runs again.
        hasSubscription = false;
        hasMonthlySubscription = false;
        hasYearlySubscription = false;
        autoRenewing = false;
        monthlyAutoRenewing = false;
        yearlyAutoRenewing = false;
        monthlyPurchaseToken = "";
        yearlyPurchaseToken = "";

        // Ends the previous client, if any, before billingClient is replaced, so its service
        // binding and executor are released rather than left behind.
        endBillingConnection();
        // Default reason code. Each failure branch below replaces it, and the code is logged at
        // the end.
        int reason = 1;
        f3.g_2 pendingPurchasesParams = new f3.g_2(true);
        BillingQueryHandler purchasesListener = new BillingQueryHandler(this);
        if (!pendingPurchasesParams.a) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        f3.a_2 client = new f3.a_2(pendingPurchasesParams, this, purchasesListener);
        billingClient = client;
        // A different handler from the one passed to the constructor; this one receives the setup
        // outcome.
        BillingQueryHandler setupListener = new BillingQueryHandler(this);
        f3.f_2 result;
        // A client that already reports a connection skips binding and reports its fixed result
        // straight to setupListener.
        if (client.b()) {
            com.google.android.gms.internal.play_billing.r_2.d("BillingClient",
                    "Service connection is valid. No need to re-initialize.");
            client.j(f3.q_2.b(6));
            result = f3.s_2.i;
        } else {
            // State 1 means a setup is already running, and state 3 means the client was ended.
            // Neither case binds again, and each logs its own reason.
            if (client.a == 1) {
                com.google.android.gms.internal.play_billing.r_2.e("BillingClient",
                        "Client is already in the process of connecting to billing service.");
                result = f3.s_2.d;
                reason = 37;
            } else if (client.a == 3) {
                com.google.android.gms.internal.play_billing.r_2.e("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                result = f3.s_2.j;
                reason = 38;
            } else {
                // Marked as connecting before binding, so a second call made meanwhile takes the
                // branch above instead of binding twice.
                client.a = 1;
                com.google.android.gms.internal.play_billing.r_2.d("BillingClient", "Starting in-app billing setup.");
                // Kept on the client so endBillingConnection can unbind it later. It also holds
                // setupListener for an asynchronous outcome.
                client.h = new f3.p_2(client, setupListener);
                // Bind to the Play Store billing service
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first matching service is used; a null or empty result goes to the
                // failure path.
                List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        // Binds only when the match belongs to com.android.vending and names a
                        // service. Otherwise the device is treated as lacking a valid Play Store.
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName component = new ComponentName(packageName, serviceName);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", client.b);
                            // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns
                            // without calling setupListener here; the result comes later through
                            // the connection object.
                            if (client.e.bindService(bindIntent, client.h, 1)) {
                                com.google.android.gms.internal.play_billing.r_2.d("BillingClient",
                                        "Service was bonded successfully.");
                                return;
                            }
                            com.google.android.gms.internal.play_billing.r_2.e("BillingClient",
                                    "Connection to Billing service is blocked.");
                            reason = 39;
                        } else {
                            com.google.android.gms.internal.play_billing.r_2.e("BillingClient",
                                    "The device doesn't have valid Play Store.");
                            reason = 40;
                        }
                    }
                } else {
                    reason = 41;
                }
                // Every binding failure lands here and resets the state to 0, so a later call to
                // this method tries to bind again.
                client.a = 0;
                com.google.android.gms.internal.play_billing.r_2.d("BillingClient",
                        "Billing service unavailable on device.");
                result = f3.s_2.c;
            }
            client.i(f3.q_2.a(reason, 6, result));
        }
        // Reached on every path that did not bind, and delivers the result on the calling thread.
        setupListener.querySubscriptions(result);
    }

    /**
     * Requests details for both subscription ids when the client's state is 2; otherwise it posts
     * SubscriptionRefreshTask mode 3 to the UI thread. Results go to
     * BillingQueryHandler.onProductDetails. They arrive either from the scheduled request or, on
     * failure, at once with an empty list.
     */
    public final void querySubscriptionDetails() {
        if (billingClient.a == 2) {
            Object[] products = new Object[2];
            w60 monthlyProduct = new w60(0);
            // Relies on skuList having the two entries set by initBillingClient; fewer entries
            // throw IndexOutOfBoundsException.
            monthlyProduct.y = skuList.get(0);
            monthlyProduct.z = "subs";
            products[0] = monthlyProduct.a();
            w60 yearlyProduct = new w60(0);
            yearlyProduct.y = skuList.get(1);
            yearlyProduct.z = "subs";
            products[1] = yearlyProduct.a();
            for (int i = 0; i < 2; i++) {
                if (products[i] == null) {
                    throw new NullPointerException(new StringBuilder(20).append("at index ").append(i).toString());
                }
            }
            t6.m_2 productList = t6.j_2.m(2, products);
            e.a_2 paramsBuilder = new e.a_2((Object) null);
            if (productList == null || productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            // Collects every b value other than "play_pass_subs". If more than one distinct value
            // remains, the request is rejected before anything is sent.
            HashSet productTypes = new HashSet<>();
            t6.a_2 iterator = productList.listIterator(0);
            while (iterator.hasNext()) {
                f3.l_2 product = (f3.l_2) iterator.next();
                if (!"play_pass_subs".equals(product.b)) {
                    productTypes.add(product.b);
                }
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.z = com.google.android.gms.internal.play_billing.f_2.p(productList);
            f3.m_2 queryParams = new f3.m_2(paramsBuilder);

            f3.a_2 client = this.billingClient;
            BillingQueryHandler listener = new BillingQueryHandler(this);
            f3.f_2 result;
            ArrayList detailsList;
            // A request can fail before it is sent in three ways: no live connection, the client's
            // p flag is false, or scheduling returns null. Each logs its own reason and hands an
            // empty list to the listener.
            if (!client.b()) {
                result = f3.s_2.j;
                client.i(f3.q_2.a(2, 7, result));
                detailsList = new ArrayList<>();
            } else if (!client.p) {
                com.google.android.gms.internal.play_billing.r_2.e("BillingClient",
                        "Querying product details is not supported.");
                result = f3.s_2.o;
                client.i(f3.q_2.a(20, 7, result));
                detailsList = new ArrayList<>();
            } else {
                // A non-null result means the request was scheduled with a 30000 ms timeout, and
                // the listener is answered from there, so this method returns.
                if (client.h(new f3.n_2(client, queryParams, listener, 0), 30000L,
                        new androidx.appcompat.widget.k_2(client, listener, 13), client.d()) != null) {
                    return;
                }
                result = client.f();
                client.i(f3.q_2.a(25, 7, result));
                detailsList = new ArrayList<>();
            }
            listener.onProductDetails(result, detailsList);
        } else {
            runOnUiThread(new SubscriptionRefreshTask(this, 3));
        }
    }

    /**
     * Every field is reset first, so a null or empty list leaves all flags false, tokens empty and
     * PREF_IS_UNLIMITED stored as false. For example, one monthly purchase with autoRenewing true
     * sets hasSubscription, hasMonthlySubscription, autoRenewing and monthlyAutoRenewing and
     * stores its token. All yearly fields stay cleared.
     */
    public static void applyPurchases(SubscriptionBaseActivity activity, List<Purchase> purchases) {
        activity.hasSubscription = false;
        activity.hasMonthlySubscription = false;
        activity.hasYearlySubscription = false;
        activity.autoRenewing = false;
        activity.monthlyAutoRenewing = false;
        activity.yearlyAutoRenewing = false;
        activity.monthlyPurchaseToken = "";
        activity.yearlyPurchaseToken = "";
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // A purchaseState of 4 is skipped. A purchase without the key reads as 1 and
                // counts.
                boolean isPurchased = purchase.c.optInt("purchaseState", 1) != 4;
                if (isPurchased) {
                    JSONObject json = purchase.c;
                    // Only the first product id is compared. If several purchases match the same
                    // id, the last one's token is kept.
                    if (((String) purchase.a().get(0)).equals(activity.monthlySkuId)) {
                        activity.hasSubscription = true;
                        activity.hasMonthlySubscription = true;
                        activity.monthlyPurchaseToken = purchase.b();
                        if (json.optBoolean("autoRenewing")) {
                            activity.autoRenewing = true;
                            activity.monthlyAutoRenewing = true;
                        }
                    } else if (((String) purchase.a().get(0)).equals(activity.yearlySkuId)) {
                        activity.hasSubscription = true;
                        activity.hasYearlySubscription = true;
                        activity.yearlyPurchaseToken = purchase.b();
                        if (json.optBoolean("autoRenewing")) {
                            activity.autoRenewing = true;
                            activity.yearlyAutoRenewing = true;
                        }
                    }

                    // Acknowledge purchases that are not acknowledged yet
                    if (!json.optBoolean("acknowledged", true)) {
                        // Reached for every counted purchase, including ones matching neither id,
                        // when acknowledged is explicitly false; a missing key reads as true.
                        String purchaseToken = purchase.b();
                        // Throwing here ends the whole method, so later purchases are skipped and
                        // PREF_IS_UNLIMITED is not written.
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        k4.h_2 acknowledgeParams = new k4.h_2(1);
                        acknowledgeParams.b = purchaseToken;
                        f3.a_2 client = activity.billingClient;
                        BillingQueryHandler listener = new BillingQueryHandler(activity);
                        f3.f_2 result;
                        k2_2 logEvent;
                        if (!client.b()) {
                            result = f3.s_2.j;
                            logEvent = f3.q_2.a(2, 3, result);
                        } else {
                            int reason;
                            if (TextUtils.isEmpty(acknowledgeParams.b)) {
                                com.google.android.gms.internal.play_billing.r_2.e("BillingClient",
                                        "Please provide a valid purchase token.");
                                result = f3.s_2.g;
                                reason = 26;
                            } else if (!client.l) {
                                result = f3.s_2.b;
                                reason = 27;
                            } else {
                                if (client.h(new f3.n_2(client, acknowledgeParams, listener, 3), 30000L,
                                        new androidx.appcompat.widget.k_2(client, listener, 15), client.d()) != null) {
                                    // The acknowledgement was scheduled and its outcome goes to
                                    // the listener, so logging is skipped and the loop moves to
                                    // the next purchase.
                                    continue;
                                }
                                result = client.f();
                                reason = 25;
                            }
                            logEvent = f3.q_2.a(reason, 3, result);
                        }
                        client.i(logEvent);
                    }
                }
            }
        }

        // apply() writes to disk asynchronously, while the in-memory preference value changes at
        // once.
        AppPreferences.getInstance(activity).prefs.edit().putBoolean("PREF_IS_UNLIMITED", activity.hasSubscription).apply();
    }

    /**
     * Lazily creates the shared MenuItemClickHandler with the application context. It then queues
     * a request built from billing.StateHelper's state on the executor of that handler's target,
     * and FormLoadCallback receives the outcome together with statusFragment.
     * onConnectionEstablished is called right after queuing, without waiting for that task.
     */
    public final void startBillingConnection(boolean statusFragment) {
        Context context = this.getApplicationContext();
        if (MenuItemClickHandler.instance == null) {
            MenuItemClickHandler.instance = new MenuItemClickHandler(context);
        }
        MenuItemClickHandler handler = MenuItemClickHandler.instance;
        billingHelper = handler;
        r0.c_2 listener = new r0.c_2(12, this);

        b2_2 settings = new billing.StateHelper(this).createState();
        r6.e_2 requestBuilder = new r6.e_2();
        requestBuilder.c = settings;
        r6.e_2 request = new r6.e_2(requestBuilder);

        g5.y0_2 consentInformation = (g5.y0_2) handler.target;
        FormLoadCallback callback = new FormLoadCallback(this, listener, statusFragment);
        r0.c_2 failureListener = new r0.c_2(13, listener);
        // The target's f flag is set under its d lock before the request is stored and the task is
        // queued.
        synchronized (consentInformation.d) {
            consentInformation.f = true;
        }
        consentInformation.h = request;
        g5.c1_2 loader = consentInformation.b;
        m0.g1_2 task = new m0.g1_2(loader, this, request, callback, failureListener, 3, 0);
        loader.c.execute(task);

        onConnectionEstablished();
    }

    /**
     * Tears down only a client that reports a connection; a client in any other state is simply
     * dropped. billingClient is null afterwards whenever it was set.
     */
    public final void endBillingConnection() {
        f3.a_2 client = this.billingClient;
        if (client != null) {
            if (client.b()) {
                f3.a_2 current = this.billingClient;
                current.j(f3.q_2.b(12));
                try {
                    if (current.d != null) {
                        current.d.b();
                    }
                    if (current.h != null) {
                        f3.p_2 connection = current.h;
                        // Under the connection's own lock, clears its A field and sets z before
                        // the service is unbound.
                        synchronized (connection.y) {
                            connection.A = null;
                            connection.z = true;
                        }
                    }
                    // Unbinds only when both the connection and g are present, then clears the
                    // connection so it is not unbound a second time.
                    if (current.h != null && current.g != null) {
                        com.google.android.gms.internal.play_billing.r_2.d("BillingClient", "Unbinding from service.");
                        current.e.unbindService(current.h);
                        current.h = null;
                    }
                    current.g = null;
                    ExecutorService executor = current.v;
                    if (executor != null) {
                        // shutdownNow interrupts running tasks and drops queued ones.
                        executor.shutdownNow();
                        current.v = null;
                    }
                } catch (Exception ex) {
                    com.google.android.gms.internal.play_billing.r_2.f("BillingClient",
                            "There was an exception while ending connection!", ex);
                } finally {
                    // Set in finally, so the client ends in state 3 even if a teardown step threw
                    // and was logged.
                    current.a = 3;
                }
            }
            this.billingClient = null;
        }
    }

    /**
     * When the client's state is 2 and its a().b is 0, starts a purchase by posting
     * BillingErrorTask mode 0 with the built parameters to the UI thread. State 2 with a nonzero b
     * posts SubscriptionRefreshTask mode 0, and any other state posts mode 1.
     */
    public final void launchBillingFlow(f3.k_2 details) {
        SubscriptionRefreshTask action;
        if (billingClient.a == 2) {
            if (billingClient.a().b == 0) {
                // Uses the first entry of details.h, so an empty list throws
                // IndexOutOfBoundsException.
                String offerToken = ((f3.j_2) details.h.get(0)).a;
                e9.h_2 detailsParamsBuilder = new e9.h_2((Object) null);
                detailsParamsBuilder.z = details;
                if (details.a() != null) {
                    String defaultOfferToken = details.a().a;
                    if (defaultOfferToken != null) {
                        detailsParamsBuilder.A = defaultOfferToken;
                    }
                }
                if (TextUtils.isEmpty(offerToken)) {
                    throw new IllegalArgumentException("offerToken can not be empty");
                }
                // Replaces the default token set above, so the first entry's token always wins; an
                // empty token has already thrown by this point.
                detailsParamsBuilder.A = offerToken;
                Object[] params = {detailsParamsBuilder.g()};
                for (int i = 0; i < 1; i++) {
                    if (params[i] == null) {
                        throw new NullPointerException(new StringBuilder(20).append("at index ").append(i).toString());
                    }
                }
                t6.m_2 paramsList = t6.j_2.m(1, params);

                f3.b_2 flowParamsBuilder = new f3.b_2(0);
                flowParamsBuilder.B = new ArrayList<>(paramsList);
                f3.e_2 billingFlowParams = flowParamsBuilder.a();

                runOnUiThread(new BillingErrorTask(this, billingFlowParams, 0));
                return;
            }
            action = new SubscriptionRefreshTask(this, 0);
        } else {
            action = new SubscriptionRefreshTask(this, 1);
        }
        runOnUiThread(action);
    }

    /**
     * Follows the same flow as launchBillingFlow, but also attaches parameters that carry
     * accountId with c set to 5, and posts BillingErrorTask mode 1. A nonzero a().b shows the
     * no_subscriptions toast, and a state other than 2 posts SubscriptionRefreshTask mode 4.
     */
    public final void launchBillingFlowWithAccount(f3.k_2 details, String accountId) {
        if (billingClient.a == 2) {
            if (billingClient.a().b == 0) {
                f3.d_2 updateBuilder = new f3.d_2();
                updateBuilder.d = accountId;
                updateBuilder.c = 5;
                e0.c_2 updateParams = updateBuilder.b();

                String offerToken = ((f3.j_2) details.h.get(0)).a;
                e9.h_2 detailsParamsBuilder = new e9.h_2((Object) null);
                detailsParamsBuilder.z = details;
                if (details.a() != null) {
                    String defaultOfferToken = details.a().a;
                    if (defaultOfferToken != null) {
                        detailsParamsBuilder.A = defaultOfferToken;
                    }
                }
                if (TextUtils.isEmpty(offerToken)) {
                    throw new IllegalArgumentException("offerToken can not be empty");
                }
                detailsParamsBuilder.A = offerToken;
                Object[] params = {detailsParamsBuilder.g()};
                for (int i = 0; i < 1; i++) {
                    if (params[i] == null) {
                        throw new NullPointerException(new StringBuilder(20).append("at index ").append(i).toString());
                    }
                }
                t6.m_2 paramsList = t6.j_2.m(1, params);

                f3.b_2 flowParamsBuilder = new f3.b_2(0);
                flowParamsBuilder.B = new ArrayList<>(paramsList);
                // The built update parameters are copied field by field into a fresh builder,
                // which is then attached to the flow as D.
                f3.d_2 updateParamsBuilder = new f3.d_2();
                updateParamsBuilder.d = (String) updateParams.c;
                updateParamsBuilder.c = updateParams.b;
                updateParamsBuilder.e = (String) updateParams.d;
                flowParamsBuilder.D = updateParamsBuilder;
                f3.e_2 billingFlowParams = flowParamsBuilder.a();

                runOnUiThread(new BillingErrorTask(this, billingFlowParams, 1));

            } else {
                Formats.showToast(this, R.string.no_subscriptions);
            }

        } else {
            runOnUiThread(new SubscriptionRefreshTask(this, 4));
        }
    }

    /**
     * When getToolbarType returns 0, onCreate styles R.id.toolbar_title, so the layout from
     * getLayoutResId must contain that view.
     */
    public abstract int getToolbarType();

    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        BackPressCallback callback = new BackPressCallback(this, true, 1);
        getOnBackPressedDispatcher().addCallback(this, callback);

        int layoutResId = this.getLayoutResId();
        // Must come before findViewById below, which looks up the toolbar title in this layout.
        setContentView(layoutResId);

        titleTypeface = Typeface.createFromAsset(this.getApplicationContext().getAssets(), getString(R.string.custom_font_title));
        Typeface regularTypeface = Typeface.createFromAsset(this.getApplicationContext().getAssets(), getString(R.string.custom_font));
        // The static fonts are reloaded on every onCreate and shared by all instances.
        lightTypeface = Typeface.createFromAsset(this.getApplicationContext().getAssets(), getString(R.string.custom_font_light));
        boldTypeface = Typeface.createFromAsset(this.getApplicationContext().getAssets(), getString(R.string.custom_font_bold));
        blackTypeface = Typeface.createFromAsset(this.getAssets(), getString(R.string.custom_font_black));

        secondaryTextColor = androidx.core.content.ContextCompat.getColor(this.getApplicationContext(), R.color.color_text_secondary);
        disabledTextColor = androidx.core.content.ContextCompat.getColor(this.getApplicationContext(), R.color.color_text_disabled);
        darkBackgroundColor = androidx.core.content.ContextCompat.getColor(this.getApplicationContext(), R.color.color_background_dark);

        Formats.colorStateList(this.getApplicationContext(), R.color.color_text_hint);
        Formats.colorStateList(this.getApplicationContext(), R.color.color_text_primary);
        outlinedDisabledColors = Formats.colorStateList(this.getApplicationContext(), R.color.text_input_outlined_disabled);

        int toolbarType = getToolbarType();
        // Only type 0 styles the title. A layout lacking R.id.toolbar_title leaves tv null, and
        // setTypeface then throws.
        if (toolbarType == 0) {
            TextView tv = findViewById(R.id.toolbar_title);
            tv.setTypeface(titleTypeface);
        }
    }
}

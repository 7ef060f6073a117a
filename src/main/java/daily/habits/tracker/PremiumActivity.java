/*
 * Runs the subscription screen on top of the billing flow in SubscriptionBaseActivity. Each resume
 * shows a wait panel and starts the billing client. The base class callbacks then either show an
 * error panel or, after the product details load, call onSubscriptionStateChanged. That method
 * reads the prices, picks the subscribe, update or resubscribe layout from the inherited
 * subscription flags and reveals the data panel. Analytics events carry the source from the
 * "event_type" extra. On the "onboard_first" path, a user who is already subscribed or who
 * finishes a purchase goes on to MainActivity with the first run marked done.
 */
package daily.habits.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.StringHelpers;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import billing.i_2;

import settings.handlers.AppPreferences;

import java.util.List;

import app.handlers.MenuItemClickHandler;
import app.handlers.PremiumClickListener;
import app.handlers.SubscriptionBaseActivity;

public class PremiumActivity extends SubscriptionBaseActivity {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Never null after onCreate; it is an empty string when the intent has no "event_type" extra,
     * and it is sent as the "source" of every analytics event.
     */
    public String eventType;
    /**
     * Because onResume reloads billing on every resume, this flag limits "unlimited_start" to the
     * first time the subscribe layout is filled for this activity instance.
     */
    public boolean isFirstLoad;
    /**
     * True only for the "onboard_first" source; it swaps the toolbar back arrow for a close menu,
     * hides the monthly button and marks the first run done after a purchase or when a
     * subscription already exists.
     */
    public boolean isOnboardFirst;

    public FirebaseAnalytics analytics;

    /**
     * Error panel with message and retry button; wait and data containers are the other two
     * panels, and each state method leaves exactly one of the three visible, using INVISIBLE so
     * the hidden panels keep their layout space.
     */
    public ConstraintLayout noneContainer;
    public FrameLayout dataContainer;
    public FrameLayout waitContainer;
    public TextView errorText;
    public MaterialButton tryAgainButton;

    public LinearLayout subscribeLayout;
    public LinearLayout updateLayout;
    public LinearLayout resubscribeLayout;
    public LinearLayout onboardLayout;
    public TextView aboutText;
    public TextView infoText;
    public TextView priceText;
    public MaterialButton monthlyButton;
    public MaterialButton yearlyButton;
    public MaterialButton updateMonthlyButton;
    public MaterialButton updateYearlyButton;
    public MaterialButton resubscribeMonthlyButton1;
    public MaterialButton resubscribeMonthlyButton2;
    public MaterialButton resubscribeYearlyButton1;
    public MaterialButton resubscribeYearlyButton2;

    /**
     * Fills the error panel with the given message and gives the retry button handler code 7, then
     * hides the wait and data panels.
     */
    public final void showError(final String msg) {

        errorText.setText(msg);
        tryAgainButton.setOnClickListener(new PremiumClickListener(this, 7));
        tryAgainButton.setVisibility(View.VISIBLE);

        waitContainer.setVisibility(View.INVISIBLE);
        dataContainer.setVisibility(View.INVISIBLE);
        noneContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Marks the first run done before starting MainActivity, then finishes this activity so back
     * does not return to it.
     */
    public final void finishToMainActivity() {

        AppPreferences.getInstance(this).markFirstRunDone();

        final Intent mainActivity = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(mainActivity);
        finish();

    }

    public final void showWaitState() {

        noneContainer.setVisibility(View.INVISIBLE);
        dataContainer.setVisibility(View.INVISIBLE);
        waitContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_premium;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        isFirstLoad = true;

        final String eventType = getIntent().getStringExtra("event_type");
        // A missing extra becomes an empty string, so later string use and analytics never receive
        // null.
        this.eventType = eventType == null ? "" : eventType;

        isOnboardFirst = TextUtils.equals(this.eventType, "onboard_first");

        analytics = FirebaseAnalytics.getInstance(this);

        final MaterialToolbar toolbar = findViewById(R.id.toolbar);
        // The navigation listener is set for every source, but on the onboarding path the icon is
        // removed and the close menu, handled by MenuItemClickHandler with code 3, takes its
        // place.
        toolbar.setNavigationOnClickListener(new PremiumClickListener(this, 4));
        if (isOnboardFirst) {
            toolbar.setNavigationIcon(null);
            toolbar.inflateMenu(R.menu.menu_close);
            toolbar.setOnMenuItemClickListener(new MenuItemClickHandler(3, this));
        }

        noneContainer = findViewById(R.id.none_container);
        dataContainer = findViewById(R.id.data_container);
        waitContainer = findViewById(R.id.wait_container);

        errorText = findViewById(R.id.text_view_error);
        errorText.setTypeface(lightTypeface);
        tryAgainButton = findViewById(R.id.btn_try_again);
        tryAgainButton.setTypeface(blackTypeface);

        subscribeLayout = findViewById(R.id.subscribe_layout);
        updateLayout = findViewById(R.id.update_layout);
        resubscribeLayout = findViewById(R.id.resubscribe_layout);
        onboardLayout = findViewById(R.id.onboard_layout);

        final TextView textOr = findViewById(R.id.text_or);
        textOr.setTypeface(lightTypeface);

        final TextView textUpdate = findViewById(R.id.text_update);
        textUpdate.setTypeface(lightTypeface);
        final TextView textResubscribeUpdate = findViewById(R.id.text_resubscribe_update);
        textResubscribeUpdate.setTypeface(lightTypeface);
        final TextView textResubscribeOr = findViewById(R.id.text_resubscribe_or);
        textResubscribeOr.setTypeface(lightTypeface);

        final TextView textOnboard = findViewById(R.id.text_onboard);
        textOnboard.setTypeface(lightTypeface);
        // This text is hidden on every path and is not shown again anywhere in this class.
        textOnboard.setVisibility(View.GONE);

        aboutText = findViewById(R.id.text_about);
        aboutText.setTypeface(lightTypeface);
        infoText = findViewById(R.id.text_info);
        infoText.setTypeface(lightTypeface);
        priceText = findViewById(R.id.text_price);
        priceText.setTypeface(boldTypeface);

        monthlyButton = findViewById(R.id.btn_monthly);
        monthlyButton.setTypeface(boldTypeface);
        yearlyButton = findViewById(R.id.btn_yearly);
        yearlyButton.setTypeface(boldTypeface);
        updateMonthlyButton = findViewById(R.id.btn_update_monthly);
        updateMonthlyButton.setTypeface(boldTypeface);
        updateYearlyButton = findViewById(R.id.btn_update_yearly);
        updateYearlyButton.setTypeface(boldTypeface);
        resubscribeMonthlyButton1 = findViewById(R.id.btn_resubscribe_monthly_1);
        resubscribeMonthlyButton1.setTypeface(boldTypeface);
        resubscribeMonthlyButton2 = findViewById(R.id.btn_resubscribe_monthly_2);
        resubscribeMonthlyButton2.setTypeface(boldTypeface);
        resubscribeYearlyButton1 = findViewById(R.id.btn_resubscribe_yearly_1);
        resubscribeYearlyButton1.setTypeface(boldTypeface);
        resubscribeYearlyButton2 = findViewById(R.id.btn_resubscribe_yearly_2);
        resubscribeYearlyButton2.setTypeface(boldTypeface);

        final MaterialButton freeButton = findViewById(R.id.btn_free);
        freeButton.setTypeface(boldTypeface);
        // The free button's handler, code 5, is set once here, unlike the price buttons, which get
        // their text and handlers only after prices load.
        freeButton.setOnClickListener(new PremiumClickListener(this, 5));

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume returns to the wait panel and starts billing again, so coming back to the
        // screen reloads prices and subscription state.
        showWaitState();
        initBillingClient();
    }

    @Override
    public final void onDestroy() {
        // The billing connection is ended before the base class tears down the activity.
        endBillingConnection();
        super.onDestroy();
    }

    @Override
    public final void onBillingReady() {
        // Shows the generic error text with retry handler code 6 rather than the code 7 that
        // showError sets, and hides the other panels.
        errorText.setText(R.string.wrong_error);
        tryAgainButton.setOnClickListener(new PremiumClickListener(this, 6));
        tryAgainButton.setVisibility(View.VISIBLE);
        waitContainer.setVisibility(View.INVISIBLE);
        dataContainer.setVisibility(View.INVISIBLE);
        noneContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSubscriptionStateChanged() {

        // The last pricing phase holds the regular price; a trial adds an earlier phase.
        final List<i_2> monthlyPricingPhaseList = skuDetailsMap.get(monthlySkuId).h.get(0).b.y;
        // Example: for phases [trial, regular], size - 1 = 1 selects the regular phase; with one
        // phase it selects index 0.
        final String monthlyPrice = monthlyPricingPhaseList.get(monthlyPricingPhaseList.size() - 1).a;

        final List<i_2> yearlyPricingPhaseList = skuDetailsMap.get(yearlySkuId).h.get(0).b.y;
        final String yearlyPrice = yearlyPricingPhaseList.get(yearlyPricingPhaseList.size() - 1).a;

        // No subscription of either period leads to the subscribe layout; owning either one leads
        // to the update or resubscribe layout below.
        if (!hasMonthlySubscription && !hasYearlySubscription) {

            if (isFirstLoad) {
                final Bundle event = new Bundle();
                event.putString("type", "unlimited_activity");
                event.putString("source", eventType);
                analytics.logEvent("unlimited_start", event);
            }

            updateLayout.setVisibility(View.GONE);
            resubscribeLayout.setVisibility(View.GONE);
            subscribeLayout.setVisibility(View.VISIBLE);

            aboutText.setText(R.string.premium_advantages);
            // Two yearly phases are read as a trial followed by the regular price, so the button
            // offers the free trial and the info text adds the trial length to the yearly price;
            // otherwise only the price with its period suffix is shown.
            if (yearlyPricingPhaseList.size() == 2) {
                yearlyButton.setText(getString(R.string.text_free_trial));
                infoText.setText(getString(R.string.premium_free_trial_info,
                        getString(R.string.free_trial_days),
                        StringHelpers.builder(yearlyPrice, " / ").append(getString(R.string.text_sub_3)).toString()
                ));
            } else {
                yearlyButton.setText(getString(R.string.drawer_item_pro));
                infoText.setText(StringHelpers.builder(yearlyPrice, " / ").append(getString(R.string.text_sub_3)).toString());
            }
            yearlyButton.setOnClickListener(new PremiumClickListener(this, 2));
            monthlyButton.setText(StringHelpers.builder(monthlyPrice, " / ").append(getString(R.string.text_sub_2)).toString());
            monthlyButton.setOnClickListener(new PremiumClickListener(this, 3));

            (isOnboardFirst ? monthlyButton : onboardLayout).setVisibility(View.GONE);

            isFirstLoad = false;

        } else {

            subscribeLayout.setVisibility(View.GONE);

            // An auto-renewing subscription gets the update layout, which offers the other period;
            // otherwise the resubscribe layout offers both periods.
            if (autoRenewing) {

                resubscribeLayout.setVisibility(View.GONE);
                updateLayout.setVisibility(View.VISIBLE);
                onboardLayout.setVisibility(View.GONE);

                // If neither branch matches, for example when autoRenewing is true but the owned
                // period's own flag is false, both update buttons keep whatever visibility they
                // had before.
                if (hasMonthlySubscription && monthlyAutoRenewing) {

                    updateMonthlyButton.setVisibility(View.GONE);

                    updateYearlyButton.setVisibility(View.VISIBLE);

                    aboutText.setText(R.string.premium_current_subscription_2);
                    priceText.setText(StringHelpers.builder(monthlyPrice, " / ").append(getString(R.string.text_sub_2)).toString());
                    updateYearlyButton.setText(StringHelpers.builder(yearlyPrice, " / ").append(getString(R.string.text_sub_3)).toString());
                    updateYearlyButton.setOnClickListener(new PremiumClickListener(this, 8));

                } else if (hasYearlySubscription && yearlyAutoRenewing) {

                    updateMonthlyButton.setVisibility(View.VISIBLE);

                    updateYearlyButton.setVisibility(View.GONE);

                    aboutText.setText(R.string.premium_current_subscription_3);
                    priceText.setText(StringHelpers.builder(yearlyPrice, " / ").append(getString(R.string.text_sub_3)).toString());
                    updateMonthlyButton.setText(StringHelpers.builder(monthlyPrice, " / ").append(getString(R.string.text_sub_2)).toString());
                    updateMonthlyButton.setOnClickListener(new PremiumClickListener(this, 9));

                }

            } else {

                updateLayout.setVisibility(View.GONE);
                resubscribeLayout.setVisibility(View.VISIBLE);

                // The monthly branch is checked first, so when both flags are set the monthly
                // layout wins; slot 1 carries the current period and slot 2 carries the other one.
                if (hasMonthlySubscription) {

                    resubscribeMonthlyButton1.setVisibility(View.VISIBLE);
                    resubscribeMonthlyButton2.setVisibility(View.GONE);
                    resubscribeYearlyButton1.setVisibility(View.GONE);
                    resubscribeYearlyButton2.setVisibility(View.VISIBLE);

                    resubscribeMonthlyButton1.setText(StringHelpers.builder(monthlyPrice, " / ").append(getString(R.string.text_sub_2)).toString());
                    resubscribeMonthlyButton1.setOnClickListener(new PremiumClickListener(this, 10));
                    resubscribeYearlyButton2.setText(StringHelpers.builder(yearlyPrice, " / ").append(getString(R.string.text_sub_3)).toString());
                    resubscribeYearlyButton2.setOnClickListener(new PremiumClickListener(this, 11));
                    // The about text joins the current-subscription string, a spacer string and
                    // the last-subscription note.
                    aboutText.setText(new StringBuilder(getString(R.string.premium_current_subscription_2))
                            .append(getString(R.string.spec_space))
                            .append(getString(R.string.premium_last_subscription)).toString());

                } else if (hasYearlySubscription) {

                    resubscribeYearlyButton1.setVisibility(View.VISIBLE);
                    resubscribeYearlyButton2.setVisibility(View.GONE);
                    resubscribeMonthlyButton1.setVisibility(View.GONE);
                    resubscribeMonthlyButton2.setVisibility(View.VISIBLE);

                    resubscribeYearlyButton1.setText(StringHelpers.builder(yearlyPrice, " / ").append(getString(R.string.text_sub_3)).toString());
                    resubscribeYearlyButton1.setOnClickListener(new PremiumClickListener(this, 0));
                    resubscribeMonthlyButton2.setText(StringHelpers.builder(monthlyPrice, " / ").append(getString(R.string.text_sub_2)).toString());
                    resubscribeMonthlyButton2.setOnClickListener(new PremiumClickListener(this, 1));
                    aboutText.setText(new StringBuilder(getString(R.string.premium_current_subscription_3))
                            .append(getString(R.string.spec_space))
                            .append(getString(R.string.premium_last_subscription)).toString());

                }

            }

        }

        // The data panel is revealed only after every text and handler above has been set, so
        // stale prices are never visible.
        noneContainer.setVisibility(View.INVISIBLE);
        waitContainer.setVisibility(View.INVISIBLE);
        dataContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public final void onPurchasesUpdated() {
        // "unlimited_done" is logged with period "sub_1" for monthly or "sub_2" for yearly; when
        // neither flag is set, no event is logged but MainActivity is still started.
        final Bundle event = new Bundle();
        event.putString("type", "unlimited_activity");
        event.putString("source", eventType);
        if (hasMonthlySubscription) {
            event.putString("period", "sub_1");
            analytics.logEvent("unlimited_done", event);
        } else if (hasYearlySubscription) {
            event.putString("period", "sub_2");
            analytics.logEvent("unlimited_done", event);
        }
        if (isOnboardFirst) {
            AppPreferences.getInstance(this).markFirstRunDone();
        }
        final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // Unlike finishToMainActivity, this does not call finish, so this activity stays in the
        // back stack.
        startActivity(intent);
    }

    @Override
    public final void onSkuDetailsLoaded() {
        // An onboarding user who already has a subscription skips the price screen; everyone else
        // goes on to querySubscriptionDetails, which leads to onSubscriptionStateChanged.
        if (isOnboardFirst && hasSubscription) {
            finishToMainActivity();
        } else {
            querySubscriptionDetails();
        }
    }

    @Override
    public final void onBillingError(final int response) {
        // Response code 2 selects the no-connection message, and any other code selects the
        // generic error.
        showError(getString(response == 2 ? R.string.no_internet_connection : R.string.wrong_error));
    }

    /**
     * Static, taking the activity explicitly, so code holding a PremiumActivity reference can log
     * a click with the period it passes and the activity's own source.
     */
    public static void logUnlimitedClick(final PremiumActivity activity, final String period) {
        final Bundle event = new Bundle();
        event.putString("type", "unlimited_activity");
        event.putString("period", period);
        event.putString("source", activity.eventType);
        activity.analytics.logEvent("unlimited_click", event);
    }

}

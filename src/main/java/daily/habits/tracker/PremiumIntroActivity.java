/*
 * Onboarding screen that offers the yearly subscription and then forwards to MainActivity. Each
 * onResume shows the wait panel and calls initBillingClient from the base class. The overridden
 * billing callbacks then do one of two things: skip straight ahead when a subscription already
 * exists, or fill the title, info text and button from the yearly offer's pricing. Errors and
 * onBillingReady switch the button into a try-again state, each with its own listener code.
 * Analytics events share the fixed source value, and isFirstLaunch limits the start event to one
 * per activity instance.
 */
package daily.habits.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import f3.j_2;
import billing.i_2;
import f3.k_2;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import app.handlers.PremiumIntroClickListener;
import app.handlers.SubscriptionBaseActivity;

import settings.handlers.AppPreferences;

import java.util.List;

public class PremiumIntroActivity extends SubscriptionBaseActivity {

    /**
     * Action code given to the close button's listener; the other button states pass codes 1, 2
     * and 3.
     */
    public static final int INITIAL_CODE = 0;
    public LottieAnimationView animationView;
    public TextView titleView;
    public TextView infoView;
    public RelativeLayout dataContainer;
    public FrameLayout waitContainer;
    public MaterialButton premiumButton;
    /**
     * True from onCreate until the first offer is shown, so the unlimited_start event is logged at
     * most once per instance even if onSubscriptionStateChanged runs again.
     */
    public boolean isFirstLaunch;
    public String source;
    public FirebaseAnalytics analytics;

    @Override
    public final int getToolbarType() {
        return 2;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_premium_intro;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Hides any earlier offer or error while billing is set up again on every resume.
        showWait();
        initBillingClient();
    }

    @Override
    public final void onDestroy() {
        // The billing connection is ended before the base class tears the activity down.
        endBillingConnection();
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstLaunch = true;
        source = "onboard_first";
        analytics = FirebaseAnalytics.getInstance(this);
        dataContainer = findViewById(R.id.data_container);
        waitContainer = findViewById(R.id.wait_container);
        MaterialButton closeBtn = findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new PremiumIntroClickListener(this, INITIAL_CODE));
        animationView = findViewById(R.id.lottie_animation);
        // The animation asset is parsed synchronously on the main thread during onCreate, then
        // drawn at 1.25 times its size on both axes.
        animationView.setComposition((LottieComposition) LottieCompositionFactory.fromAssetSync(this,
                getString(R.string.premium_intro_animation_1)).getValue());
        animationView.setScaleX(1.25f);
        animationView.setScaleY(1.25f);
        premiumButton = findViewById(R.id.btn_premium);
        premiumButton.setTypeface(boldTypeface);
        infoView = findViewById(R.id.text_info);
        infoView.setTypeface(lightTypeface);
        titleView = findViewById(R.id.text_title);
        titleView.setTypeface(boldTypeface);
        TextView aboutView = findViewById(R.id.text_about);
        aboutView.setTypeface(lightTypeface);
    }

    /**
     * INVISIBLE rather than GONE keeps the data panel's layout space, so swapping panels does not
     * reflow the screen.
     */
    public final void showWait() {
        dataContainer.setVisibility(View.INVISIBLE);
        waitContainer.setVisibility(View.VISIBLE);
    }

    /**
     * finish() removes this screen, so back from MainActivity does not return to the intro.
     */
    public final void goToMain() {
        AppPreferences.getInstance(this).markFirstRunDone();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    public final void onSkuDetailsLoaded() {
        // Already subscribed: go straight to the main screen. Otherwise fetch the subscription
        // details, which continues in onSubscriptionStateChanged.
        if (hasSubscription) {
            goToMain();
        }
        else {
            querySubscriptionDetails();
        }
    }

    @Override
    public final void onSubscriptionStateChanged() {
        if (!hasSubscription) {
            // fullPrice is the a value of the last element of pricingPhases, taken from the first
            // h entry of the yearly SKU. With a two-element list, the first element is skipped and
            // the second one's price is shown.
            j_2 subOffer = (j_2) ((k_2) skuDetailsMap.get(yearlySkuId)).h.get(0);
            List pricingPhases = subOffer.b.y;
            String fullPrice = ((i_2) pricingPhases.get(pricingPhases.size() - 1)).a;
            // Logged only on the first offer display of this activity instance, tagged with source
            // onboard_first.
            if (isFirstLaunch) {
                Bundle subData = new Bundle();
                subData.putString("type", "unlimited_onboard");
                subData.putString("source", source);
                analytics.logEvent("unlimited_start", subData);
            }
            // two pricing phases: the offer starts with a free trial
            if (pricingPhases.size() == 2) {
                titleView.setText(R.string.premium_advantages_title);
                premiumButton.setText(getString(R.string.text_free_trial));
                String trialDescr = getString(R.string.premium_free_trial_info, getString(R.string.free_trial_days),
                        fullPrice + " / "
                                + getString(R.string.text_sub_3));
                infoView.setText(trialDescr);
            } else {
                titleView.setText(R.string.drawer_item_pro);
                premiumButton.setText(getString(R.string.drawer_item_pro));
                infoView.setText(fullPrice + " / " + getString(R.string.text_sub_3));
            }
            // In the offer state the button gets listener code 3, replacing any try-again code 1
            // or 2 set earlier.
            premiumButton.setOnClickListener(new PremiumIntroClickListener(this, 3));
            isFirstLaunch = false;
            // The panel swap comes last, after all texts are set, so a half-filled offer is never
            // visible.
            waitContainer.setVisibility(View.INVISIBLE);
            dataContainer.setVisibility(View.VISIBLE);
        }
        else {
            goToMain();
        }
    }

    @Override
    public final void onPurchasesUpdated() {
        Bundle subData = new Bundle();
        subData.putString("type", "unlimited_onboard");
        subData.putString("source", source);
        // Monthly is checked first, so if both flags are set only period sub_1 is logged. With
        // neither set, no unlimited_done event is sent, but the first run is still marked done and
        // MainActivity is started.
        if (hasMonthlySubscription) {
            subData.putString("period", "sub_1");
            analytics.logEvent("unlimited_done", subData);
        }
        else if (hasYearlySubscription) {
            subData.putString("period", "sub_2");
            analytics.logEvent("unlimited_done", subData);
        }
        AppPreferences.getInstance(this).markFirstRunDone();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    @Override
    public final void onBillingError(int responseCode) {
        // Response code 2 selects the no-connection text; any other code gets the generic error,
        // e.g. 3 gives wrong_error.
        String errorText = responseCode == 2 ?
                getString(R.string.no_internet_connection) : getString(R.string.wrong_error);
        showError(errorText);
    }

    /**
     * Error state: the shared title, the caller's message, and a try-again button with listener
     * code 2.
     */
    public final void showError(String info) {
        titleView.setText(R.string.drawer_item_pro);
        infoView.setText(info);
        premiumButton.setText(R.string.try_again);
        premiumButton.setOnClickListener(new PremiumIntroClickListener(this, 2));
        waitContainer.setVisibility(View.INVISIBLE);
        dataContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBillingReady() {
        // Same try-again layout as showError, but with fixed generic text and the distinct
        // listener code 1.
        titleView.setText(R.string.drawer_item_pro);
        infoView.setText(R.string.wrong_error);
        premiumButton.setText(R.string.try_again);
        premiumButton.setOnClickListener(new PremiumIntroClickListener(this, 1));
        waitContainer.setVisibility(View.INVISIBLE);
        dataContainer.setVisibility(View.VISIBLE);
    }
}

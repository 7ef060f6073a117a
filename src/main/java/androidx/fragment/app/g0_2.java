package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import app.handlers.SubscriptionBaseActivity;

/** The app's back-press callback (mode 1): hands the press to the activity's handleBackPressed. */
public final class g0_2 extends OnBackPressedCallback {
    public final SubscriptionBaseActivity activity;
    public final int mode;

    public g0_2(SubscriptionBaseActivity activity, boolean enabled, int mode) {
        super(enabled);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.handleBackPressed();
    }
}

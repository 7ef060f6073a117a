package app.handlers;

import androidx.activity.OnBackPressedCallback;


/** The app's back-press callback (mode 1): hands the press to the activity's handleBackPressed. */
public final class BackPressCallback extends OnBackPressedCallback {
    public final SubscriptionBaseActivity activity;
    public final int mode;

    public BackPressCallback(SubscriptionBaseActivity activity, boolean enabled, int mode) {
        super(enabled);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.handleBackPressed();
    }
}

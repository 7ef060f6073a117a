/*
 * Forwards each tap to navigateBack of the activity bound at construction, so one listener object
 * can serve any back arrow of that activity.
 */
package app.ui;

import android.view.View;

import app.handlers.SubscriptionBaseActivity;

/** A toolbar's back arrow (mode 8): goes back. */
public final class BackArrowClickListener implements View.OnClickListener {
    public final int mode;
    public final SubscriptionBaseActivity activity;

    public BackArrowClickListener(int mode, SubscriptionBaseActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.navigateBack();
    }
}

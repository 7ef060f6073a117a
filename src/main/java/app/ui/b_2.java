package app.ui;

import android.view.View;

import app.handlers.SubscriptionBaseActivity;

/** A toolbar's back arrow (mode 8): goes back. */
public final class b_2 implements View.OnClickListener {
    public final int mode;
    public final SubscriptionBaseActivity activity;

    public b_2(int mode, SubscriptionBaseActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.navigateBack();
    }
}

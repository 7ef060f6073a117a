/*
 * Ignores the consent result, whether error or null, and calls onConnectionEstablished on the
 * holder's owner, which is read at call time and cast to SubscriptionBaseActivity.
 */
package app.handlers;

import errors.ConsentError;

public final class ResultCallbackAdapter implements listeners.ResultListener {
    public final holders.OwnerHolder callback;

    public ResultCallbackAdapter(holders.OwnerHolder callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(ConsentError result) {
        SubscriptionBaseActivity activity = (SubscriptionBaseActivity) callback.owner;
        activity.onConnectionEstablished();
    }
}

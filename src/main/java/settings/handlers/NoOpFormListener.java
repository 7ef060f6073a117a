package settings.handlers;

import consentapi.FormDismissedListener;
import errors.ConsentError;

/**
 * Used where a dismissal listener is required but no follow-up is wanted.
 */
public final class NoOpFormListener implements FormDismissedListener {

    public NoOpFormListener() {
    }

    @Override
    public void onFormDismissed(ConsentError error) {
        // Intentionally empty: the consent form result is not acted on.
    }
}

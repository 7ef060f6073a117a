// Stand-in for UMP's internal task that reports a consent form outcome to the dismissal listener (UMP not served here).
package consent;

import consentapi.FormDismissedListener;
import errors.ConsentError;

public final class ListenerCallback implements Runnable {

    private final FormDismissedListener listener;
    private final int outcome;

    public ListenerCallback(FormDismissedListener listener, int outcome) {
        this.listener = listener;
        this.outcome = outcome;
    }

    @Override
    public void run() {
        // Outcome 2 (no privacy options form is required) is not an error; the others are.
        listener.onFormDismissed(outcome == 2 ? null : new ConsentError("No consent form is available.", outcome));
    }
}

// Stand-in for UMP's internal success listener of a retried consent request (UMP not served here): the retry is over.
package callbacks;

import consent.ConsentInformationImpl;

public final class RetrySuccessHandler {

    private final ConsentInformationImpl information;

    public RetrySuccessHandler(ConsentInformationImpl information) {
        this.information = information;
    }

    public void onSuccess() {
        synchronized (information.retryLock) {
            information.retryInProgress = false;
        }
    }
}

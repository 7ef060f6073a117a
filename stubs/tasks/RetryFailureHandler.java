// Stand-in for UMP's internal failure listener of a retried consent request (UMP not served here): the retry is over.
package tasks;

import consent.ConsentInformationImpl;

public final class RetryFailureHandler {

    private final ConsentInformationImpl information;

    public RetryFailureHandler(int kind, ConsentInformationImpl information) {
        this.information = information;
    }

    public void onFailure() {
        synchronized (information.retryLock) {
            information.retryInProgress = false;
        }
    }
}

// Stand-in for UMP's internal consent info update task (UMP not served here): the update always succeeds.
package runners;

import android.app.Activity;

import callbacks.RetrySuccessHandler;
import consent.ConsentRequestRunner;
import consentapi.RequestParameters;
import tasks.RetryFailureHandler;

public final class RequestTask implements Runnable {

    private final RetrySuccessHandler success;

    public RequestTask(ConsentRequestRunner runner, Activity activity, RequestParameters parameters, RetrySuccessHandler success, RetryFailureHandler failure, int kind, int unused) {
        this.success = success;
    }

    @Override
    public void run() {
        success.onSuccess();
    }
}

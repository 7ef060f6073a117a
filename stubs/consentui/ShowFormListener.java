// Stand-in for UMP's internal listener that shows a loaded consent form (UMP not served here): the form's dismissal goes to the listener.
package consentui;

import android.app.Activity;

import consent.LoadedConsentForm;
import listeners.ResultListener;

public final class ShowFormListener {

    private final Activity activity;
    private final ResultListener listener;

    public ShowFormListener(Activity activity, ResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onLoaded(LoadedConsentForm form) {
        form.show(activity, listener::onResult);
    }
}

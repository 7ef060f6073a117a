// Stand-in for UMP's ConsentForm (UMP not served here); no form is ever loaded, so show() is never reached.
package consent;

import android.app.Activity;

import consentapi.FormDismissedListener;

public final class LoadedConsentForm {

    public void show(Activity activity, FormDismissedListener listener) {
        listener.onFormDismissed(null);
    }
}

// Stand-in for UMP's ConsentForm.OnConsentFormDismissedListener (UMP not served here); error is null when there was none.
package consentapi;

import errors.ConsentError;

public interface FormDismissedListener {

    void onFormDismissed(ConsentError error);
}

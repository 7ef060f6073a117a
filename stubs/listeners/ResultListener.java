// Stand-in for UMP's ConsentForm.OnConsentFormDismissedListener as used by the form loader (UMP not served here); error is null when there was none.
package listeners;

import errors.ConsentError;

public interface ResultListener {

    void onResult(ConsentError error);
}

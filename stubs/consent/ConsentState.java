// Stand-in for UMP's internal consent state (UMP not served here): the one state every consent stand-in part reads
// (g5.y0_2 and ConsentInformationImpl, both UMP's ConsentInformation, and the form holders). By default consent is
// not required, privacy options are not required and ads may be requested; only a test's own setForTest(..)
// changes that. Then the form held is a plain Agree/Decline dialog (LoadedConsentForm) whose answer sets the state.
package consent;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsentState {

    // UMP's ConsentStatus values.
    private static final int NOT_REQUIRED = 1, REQUIRED = 2, OBTAINED = 3;

    public static final ConsentState current = new ConsentState();

    private int status = NOT_REQUIRED;
    private boolean privacyOptionsRequired;
    private boolean canRequestAds = true;
    // The consent form, held while consent is required, and the privacy options form, held while they are.
    final AtomicReference<Object> consentForm = new AtomicReference<>();
    final AtomicReference<Object> privacyForm = new AtomicReference<>();

    private ConsentState() {
    }

    /** Test hook: the state a region's consent answer would give (nothing in the app calls this). */
    public static void setForTest(boolean consentRequired, boolean privacyOptionsRequired) {
        current.status = consentRequired ? REQUIRED : NOT_REQUIRED;
        current.canRequestAds = !consentRequired;
        current.privacyOptionsRequired = privacyOptionsRequired;
        current.consentForm.set(consentRequired ? new LoadedForm() : null);
        current.privacyForm.set(privacyOptionsRequired ? new LoadedConsentForm() : null);
    }

    // The answer on the form: consent is obtained; ads may be requested only when the user agreed.
    void answer(boolean agreed) {
        status = OBTAINED;
        canRequestAds = agreed;
    }

    public boolean isResolved() {
        return status != REQUIRED;
    }

    public boolean privacyOptionsRequired() {
        return privacyOptionsRequired;
    }

    public boolean canRequestAds() {
        return canRequestAds;
    }
}

// Stand-in for UMP's ConsentInformation implementation (UMP not served here): privacy options are required as the consent state says.
package consent;

import consentapi.PrivacyOptionsStatus;
import consentapi.RequestParameters;

public final class ConsentInformationImpl {

    public final FormLoader formSource = new FormLoader(null);
    public RequestParameters requestParameters;
    public final ConsentRequestRunner requestRunner = new ConsentRequestRunner();
    public final Object updateLock = new Object();
    public boolean updateCalled;
    public final Object retryLock = new Object();
    public boolean retryInProgress;

    public PrivacyOptionsStatus getPrivacyOptionsStatus() {
        return ConsentState.current.privacyOptionsRequired() ? PrivacyOptionsStatus.REQUIRED : PrivacyOptionsStatus.NOT_REQUIRED;
    }
}

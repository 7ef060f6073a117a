// Stand-in for UMP's ConsentInformation implementation (UMP not served here): privacy options are not required.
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
        return PrivacyOptionsStatus.NOT_REQUIRED;
    }
}

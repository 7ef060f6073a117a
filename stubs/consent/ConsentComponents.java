// Stand-in for UMP's internal component as the settings screen reads it (UMP not served here): one form manager and one consent information object.
package consent;

import android.content.Context;

public final class ConsentComponents {

    private static ConsentComponents instance;

    public final LazyProvider formManagerProvider;
    public final LazyProvider consentInformationProvider;

    private ConsentComponents() {
        final ConsentFormManager formManager = new ConsentFormManager();
        final ConsentInformationImpl consentInformation = new ConsentInformationImpl();
        this.formManagerProvider = () -> formManager;
        this.consentInformationProvider = () -> consentInformation;
    }

    public static synchronized ConsentComponents from(Context context) {
        if (instance == null) {
            instance = new ConsentComponents();
        }
        return instance;
    }
}

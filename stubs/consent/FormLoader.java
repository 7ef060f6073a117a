// Stand-in for UMP's internal consent form loader (UMP not served here): cachedForm is the consent state's consent form,
// pendingForm its privacy options form (see ConsentState).
package consent;

import java.util.concurrent.atomic.AtomicReference;

public final class FormLoader {

    public final AtomicReference<Object> cachedForm = ConsentState.current.consentForm;
    public final AtomicReference<Object> pendingForm = ConsentState.current.privacyForm;
    public final Provider holderProvider;

    public FormLoader(ComponentHolder holder) {
        this.holderProvider = () -> holder;
    }
}

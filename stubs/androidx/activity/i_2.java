// Stand-in for UMP's internal task run after a consent form is shown, under the optimizer's name (UMP not served here):
// the shown form is let go and, while privacy options stay required, the next one is loaded for the next time.
package androidx.activity;

import consent.ConsentFormManager;
import consent.ConsentState;
import consent.LoadedConsentForm;

public final class i_2 implements Runnable {

    private final ConsentFormManager manager;

    public i_2(int kind, ConsentFormManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.formReference.set(ConsentState.current.privacyOptionsRequired() ? new LoadedConsentForm() : null);
    }
}

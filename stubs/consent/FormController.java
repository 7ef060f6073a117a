// Stand-in for UMP's internal consent form controller (UMP not served here): it is reached only with a cached form, so the form loads and is handed to the show listener.
package consent;

import callbacks.SwitchCallback;
import consentui.ShowFormListener;

public final class FormController {

    public void load(ShowFormListener listener, SwitchCallback callback) {
        listener.onLoaded(new LoadedConsentForm());
    }
}

// Stand-in for UMP's internal consent form controller (UMP not served here): there is no form to load, which is reported as a failure.
package consent;

import callbacks.SwitchCallback;
import consentui.ShowFormListener;

public final class FormController {

    public void load(ShowFormListener listener, SwitchCallback callback) {
        callback.onFailure(new ConsentError("No available form can be built.", 3).toResult());
    }
}

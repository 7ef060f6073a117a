// Stand-in for UMP's internal consent form controller provider under the optimizer's name (UMP not served here).
package androidx.appcompat.widget;

import callbacks.SwitchCallback;
import consent.FormController;
import consent.FormControllerProvider;
import consent.Provider;

public final class y_2 implements Provider {

    public y_2(Provider base, Provider store, Provider source, Provider settings, SwitchCallback formCallback, FormControllerProvider controllerFactory) {
    }

    @Override
    public Object get() {
        return new FormController();
    }
}

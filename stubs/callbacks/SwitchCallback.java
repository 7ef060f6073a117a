// Stand-in for UMP's internal form load callbacks (UMP not served here): a failure is passed on to a ResultListener target.
package callbacks;

import errors.ConsentError;
import listeners.ResultListener;

public final class SwitchCallback {

    private final Object target;

    public SwitchCallback(int kind, Object target) {
        this.target = target;
    }

    public void onFailure(ConsentError error) {
        if (target instanceof ResultListener) {
            ((ResultListener) target).onResult(error);
        }
    }
}

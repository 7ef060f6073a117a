// Stand-in for UMP's internal listener that shows a loaded consent form (UMP not served here); no form is ever loaded.
package consentui;

import android.app.Activity;

import listeners.ResultListener;

public final class ShowFormListener {

    public ShowFormListener(Activity activity, ResultListener listener) {
    }
}

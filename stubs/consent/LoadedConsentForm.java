// Stand-in for UMP's ConsentForm (UMP not served here): a plain dialog with Agree and Decline. The answer sets the
// consent state and the dismissal is reported with no error, as UMP's form reports it.
package consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import consentapi.FormDismissedListener;

public final class LoadedConsentForm {

    public void show(Activity activity, FormDismissedListener listener) {
        DialogInterface.OnClickListener answer = (dialog, button) -> {
            ConsentState.current.answer(button == DialogInterface.BUTTON_POSITIVE);
            listener.onFormDismissed(null);
        };
        new AlertDialog.Builder(activity).setTitle("Ads consent").setCancelable(false)
                .setPositiveButton("Agree", answer).setNegativeButton("Decline", answer).show();
    }
}

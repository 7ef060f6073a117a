// Stand-in for androidx.appcompat.app.AlertController (not public in appcompat): the dialog it
// belongs to, passed to the multi-choice listener by app.handlers.ItemSelectClickListener.
package app.ui;

import android.content.DialogInterface;

public final class DialogHolder {
    /** mDialog. */
    public DialogInterface dialog;
}

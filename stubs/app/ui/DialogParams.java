// Stand-in for androidx.appcompat.app.AlertController.AlertParams (not public in appcompat): the two
// fields that the multi-choice list click in app.handlers.ItemSelectClickListener reads.
package app.ui;

import android.content.DialogInterface;

public final class DialogParams {
    /** mCheckedItems: the check state of each list item, or null. */
    public boolean[] checkedItems;
    /** mOnCheckboxClickListener: told of every check change. */
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
}

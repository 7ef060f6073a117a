/*
 * Handles a tap in one of the task screen's dropdowns or in a multi-choice dialog list. What
 * owner, view and list hold depends on mode.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import android.widget.ListView;

import app.model.Tag;
import app.ui.DialogHolder;
import app.ui.DialogParams;
import daily.habits.tracker.TaskUpdateActivity;

import java.util.List;

public final class ItemSelectClickListener implements AdapterView.OnItemClickListener {
    /**
     * A TaskUpdateActivity in modes 0 to 2, a DialogParams otherwise.
     */
    public final Object owner;
    /**
     * A List of Tag in modes 0 to 2, a DialogHolder otherwise. In the same split, view is an
     * AutoCompleteTextView or a ListView.
     */
    public final Object list;
    public final View view;
    public final int mode;

    public ItemSelectClickListener(Object owner, View view, Object list, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int pos, long id) {
        switch (mode) {
            // Modes 0, 1 and 2 show the tapped Tag's label and store its index in the specific
            // day, specific week and area adapter respectively.
            case 0 -> {
                ((AutoCompleteTextView) view).setText(((Tag) ((List) list).get(pos)).label);
                ((TaskUpdateActivity)owner).specificDayAdapter.selectedPosition = pos;
            }
            case 1 -> {
                ((AutoCompleteTextView) view).setText(((Tag) ((List) list).get(pos)).label);
                ((TaskUpdateActivity)owner).specificWeekAdapter.selectedPosition = pos;
            }
            case 2 -> {
                ((AutoCompleteTextView) view).setText(((Tag) ((List) list).get(pos)).label);
                ((TaskUpdateActivity)owner).areaAdapter.selectedPosition = pos;
            }
            default -> {
                DialogParams dialogParams = (DialogParams) owner;
                boolean[] checks = dialogParams.checkedItems;
                // checkedItems is optional. When present it must be at least pos + 1 long, and it
                // mirrors the list's checked state at pos before the listener is told.
                if (checks != null) checks[pos] = ((ListView) view).isItemChecked(pos);
                dialogParams.multiChoiceListener.onClick(((DialogHolder) list).dialog, pos, ((ListView) view).isItemChecked(pos));
            }
        }
    }
}

/*
 * Opens a picker dialog when a field gains focus, choosing the dialog by the type given at
 * construction: 0 shows the unit dialog, 1 through 6 show the goal dialog, and any other type
 * shows an area screen's color dialog. Losing focus does nothing. The target is cast to the
 * activity each case needs, so a handler built with a different activity throws ClassCastException
 * when its field gains focus.
 */
package app.handlers;

import android.view.View;

import daily.habits.tracker.AreaUpdateActivity;
import daily.habits.tracker.TaskUpdateActivity;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int type;
    public final SubscriptionBaseActivity target;

    public FocusChangeHandler(SubscriptionBaseActivity baseActivity, int i) {
        this.type = i;
        this.target = baseActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.type) {
            case 0:
                if (hasFocus) TaskUpdateActivity.showUnitDialog((TaskUpdateActivity) this.target);
                return;
            case 1:
                // The goal index passed is the type minus one, so types 1 to 6 map to indexes 0 to
                // 5.
                if (hasFocus) TaskUpdateActivity.showGoalDialog((TaskUpdateActivity) this.target, 0);
                return;
            case 2:
                if (hasFocus) TaskUpdateActivity.showGoalDialog((TaskUpdateActivity) this.target, 1);
                return;
            case 3:
                if (hasFocus) TaskUpdateActivity.showGoalDialog((TaskUpdateActivity) this.target, 2);
                return;
            case 4:
                if (hasFocus) TaskUpdateActivity.showGoalDialog((TaskUpdateActivity) this.target, 3);
                return;
            case 5:
                if (hasFocus) TaskUpdateActivity.showGoalDialog((TaskUpdateActivity) this.target, 4);
                return;
            case 6:
                if (hasFocus) TaskUpdateActivity.showGoalDialog((TaskUpdateActivity) this.target, 5);
                return;
            default:
                if (hasFocus) AreaUpdateActivity.showColorDialog((AreaUpdateActivity) this.target);
                return;
        }
    }
}

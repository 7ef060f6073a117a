/*
 * Routes clicks on the filter screen by action number: the two save-dialog choices, back, apply,
 * and clearing either date field.
 */
package app.handlers;

import android.view.View;

import daily.habits.tracker.FilterActivity;

public final class FilterClickListener implements View.OnClickListener {
    public final int action;
    public final FilterActivity activity;

    public FilterClickListener(FilterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.activity.saveDialog.dismiss();
                // Set before navigating back, so it is already true when back handling starts.
                this.activity.saved = true;
                this.activity.navigateBack();
                break;
            case 1:
                this.activity.saveDialog.dismiss();
                // Dismisses the dialog first, then applies the filter with true, the same call
                // that action 3 makes without a dialog.
                this.activity.applyFilter(true);
                break;
            case 2:
                this.activity.navigateBack();
                break;
            case 3:
                this.activity.applyFilter(true);
                break;
            case 4:
                this.activity.fromDateField.setText("");
                break;
            default:
                this.activity.toDateField.setText("");
                break;
        }
    }
}

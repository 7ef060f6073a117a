/*
 * Buttons of the to-do edit screen and its save dialog, each instance holding an action code. Code
 * 0 goes back, 1 validates and saves, 2 leaves after marking the item saved, and any other code
 * closes the dialog and validates.
 */
package app.handlers;

import android.view.View;

import daily.habits.tracker.TodoUpdateActivity;

public final class TodoUpdateClickListener implements android.view.View.OnClickListener {
	public final int action;

	public final TodoUpdateActivity activity;

	public TodoUpdateClickListener(TodoUpdateActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		TodoUpdateActivity todoUpdateActivity = this.activity;
        switch (action) {
            case 0:
                todoUpdateActivity.navigateBack();
                return;
            case 1:
                todoUpdateActivity.validateInput(true);
                return;
            // Both dialog branches dismiss the save dialog before acting, so it closes whatever
            // the later call does.
            default:
                if (action != 2) {
                    todoUpdateActivity.saveDialog.dismiss();
                    todoUpdateActivity.validateInput(true);
                    return;
                } else {
                    todoUpdateActivity.saveDialog.dismiss();
                    // saved is set before navigateBack runs.
                    todoUpdateActivity.saved = true;
                    todoUpdateActivity.navigateBack();
                    return;
                }
        }
	}
}

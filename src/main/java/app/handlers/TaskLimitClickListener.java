/*
 * Routes the buttons of the task limit selection screen by mode. 0 goes back, 1 refreshes the
 * selection dialogs, 2 reloads the list, and any other mode closes the limit dialog and opens the
 * premium screen.
 */
package app.handlers;

import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.SQLException;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;

import daily.habits.tracker.PremiumActivity;
import daily.habits.tracker.R;
import daily.habits.tracker.TaskLimitSelectActivity;

public final class TaskLimitClickListener implements View.OnClickListener {
    public final TaskLimitSelectActivity activity;
    public final int mode;

    public TaskLimitClickListener(TaskLimitSelectActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> this.activity.navigateBack();
            case 1 -> {
                try {
                    TaskLimitSelectActivity.updateSelectionDialogs(this.activity);
                } catch (SQLException e) {
                    // A database failure only shows the generic error toast, and the screen keeps
                    // its current state.
                    Toast.makeText(this.activity, R.string.wrong_error, Toast.LENGTH_LONG).show();
                }
            }
            case 2 -> {
                // The wait view is shown while the data and empty views become INVISIBLE, which
                // keeps their layout space.
                this.activity.waitContainer.setVisibility(View.VISIBLE);
                this.activity.dataContainer.setVisibility(View.INVISIBLE);
                this.activity.noneContainer.setVisibility(View.INVISIBLE);
                // restartLoader drops loader 0's previous data and starts a new load, reporting to
                // the activity as its LoaderCallbacks.
                LoaderManager.getInstance(this.activity).restartLoader(0, Bundle.EMPTY, this.activity);
            }
            default -> {
                this.activity.limitDialog.dismiss();
                Intent premiumIntent = new Intent(this.activity.getApplicationContext(), PremiumActivity.class);
                // Tags the premium screen with know_more_select, where the info screen uses
                // know_more_unsubscribe.
                premiumIntent.putExtra("event_type", "know_more_select");
                this.activity.startActivity(premiumIntent);
            }
        }
    }
}

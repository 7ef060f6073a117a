/*
 * Plays two roles. As a LiveData observer built with an ExportActivity, it maps each WorkInfo
 * update of the export task onto that activity's message, buttons and containers. As a
 * ShowCaseAnimator, it fades a showcase view in or out over a given duration and attaches an
 * AnimatorAdapter built from the supplied holder or router.
 */
package app.backup.ui;

import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.lifecycle.Observer;

import daily.habits.tracker.R;
import daily.habits.tracker.backup.ExportActivity;

import androidx.work.WorkInfo;

import app.sdk.core.TaskRouter;
import app.ui.MultiHolder;
import showcase.AnimatorAdapter;
import showcase.ShowCaseAnimator;
import showcase.ShowCaseView;

public final class ExportStatusObserver implements Observer, ShowCaseAnimator<MultiHolder, TaskRouter> {
    /**
     * Holds the ExportActivity, or an interpolator when the no-argument constructor is used.
     * onChanged casts this field to ExportActivity, so only an instance built with the activity
     * may observe the work; the fade methods do not read it.
     */
    public final Object target;

    public ExportStatusObserver() {
        this.target = new AccelerateDecelerateInterpolator();
    }

    public ExportStatusObserver(ExportActivity exportActivity) {
        this.target = exportActivity;
    }

    @Override
    public final void onChanged(Object value) {
        WorkInfo workInfo = (WorkInfo) value;
        // A null update is ignored. Otherwise the ordinals follow WorkInfo.State, so 0 is
        // ENQUEUED, 2 is SUCCEEDED and 3 is FAILED, while RUNNING, BLOCKED and CANCELLED leave the
        // views as they are.
        if (workInfo != null) {
            // Reacts to the state ordinal of the export work; other states leave the UI unchanged
            switch (workInfo.getState().ordinal()) {

                // On success, shows the success message, offers the import button, hides export
                // and the wait view, and brings the data area back.
                case 2:
                    final ExportActivity exportActivity = (ExportActivity) target;
                    exportActivity.messageView.setText(exportActivity.getString(R.string.backup_export_successful));
                    exportActivity.importButton.setVisibility(View.VISIBLE);
                    exportActivity.exportButton.setVisibility(View.INVISIBLE);
                    exportActivity.waitContainer.setVisibility(View.INVISIBLE);
                    exportActivity.dataContainer.setVisibility(View.VISIBLE);
                    break;

                // On failure, shows the failure message, makes the export button visible again and
                // hides import.
                case 3:
                    final ExportActivity exportActivity1 = (ExportActivity) target;
                    exportActivity1.messageView.setText(exportActivity1.getString(R.string.backup_export_failed));
                    exportActivity1.importButton.setVisibility(View.INVISIBLE);
                    exportActivity1.exportButton.setVisibility(View.VISIBLE);
                    exportActivity1.waitContainer.setVisibility(View.INVISIBLE);
                    exportActivity1.dataContainer.setVisibility(View.VISIBLE);
                    break;

                // While the task is enqueued, hides both buttons and the data area and shows the
                // wait container, leaving the message text untouched.
                case 0:
                    final ExportActivity exportActivity2 = (ExportActivity) target;
                    exportActivity2.importButton.setVisibility(View.INVISIBLE);
                    exportActivity2.exportButton.setVisibility(View.INVISIBLE);
                    exportActivity2.waitContainer.setVisibility(View.VISIBLE);
                    exportActivity2.dataContainer.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    @Override
    public final void fadeIn(final ShowCaseView showCaseView, final Point point, final long n, final MultiHolder multiHolder) {
        // Animates alpha from 0 to 1 over n milliseconds, with the listener attached before the
        // animation starts.
        final ObjectAnimator duration = ObjectAnimator.ofFloat(showCaseView, "alpha", 0.0f, 1.0f).setDuration(n);
        duration.addListener(new AnimatorAdapter(multiHolder, 2));
        duration.start();
    }

    @Override
    public final void fadeOut(final View view, final Point point, final long n, final TaskRouter taskRouter) {
        // Passing a single value to ofFloat animates from the view's current alpha down to 0.
        final ObjectAnimator duration = ObjectAnimator.ofFloat(view, "alpha", 0.0f).setDuration(n);
        duration.addListener(new AnimatorAdapter(taskRouter, 3));
        duration.start();
    }
}

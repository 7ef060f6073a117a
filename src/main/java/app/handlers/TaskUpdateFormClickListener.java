/*
 * Handles most buttons of the task editing screen with one class, picking the action by mode. The
 * actions are adding a pattern day, going back, the unit dialog, resetting or editing each of the
 * six goals, validation, goal info dialogs, and cancelling or confirming a task's deletion.
 */
package app.handlers;

import android.content.OperationApplicationException;
import android.database.SQLException;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import daily.habits.tracker.R;
import daily.habits.tracker.TaskUpdateActivity;

public final class TaskUpdateFormClickListener implements View.OnClickListener {
    public final TaskUpdateActivity activity;
    public final int mode;

    public TaskUpdateFormClickListener(TaskUpdateActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Modes 3 and 19 pass whether the boolean value type is checked, the same flag
     * TaskTypeTabClickListener passes when it resets the day and once goals.
     */
    @Override
    public final void onClick(View view) {
        // From mode 3 on, each goal comes as a reset followed by two modes that call showGoalDialog
        // with the same index. Mode 15 validates between the year and general goals. By reset
        // order the indexes run 0 day, 1 week, 2 month, 3 year, 4 general and 5 once. Modes 22 to
        // 27 show info dialogs in the same order.
        if (mode == 0) activity.addPatternDayView(0, true);
        else if (mode == 1) activity.navigateBack();
        else if (mode == 2) TaskUpdateActivity.showUnitDialog(activity);
        else if (mode == 3) activity.resetDayGoal(this.activity.valueBooleanCheck.isChecked());
        else if (mode == 4) TaskUpdateActivity.showGoalDialog(this.activity, 0);
        else if (mode == 5) TaskUpdateActivity.showGoalDialog(this.activity, 0);
        else if (mode == 6) activity.resetWeekGoal();
        else if (mode == 7) TaskUpdateActivity.showGoalDialog(this.activity, 1);
        else if (mode == 8) TaskUpdateActivity.showGoalDialog(this.activity, 1);
        else if (mode == 9) activity.resetMonthGoal();
        else if (mode == 10) TaskUpdateActivity.showGoalDialog(this.activity, 2);
        else if (mode == 11) TaskUpdateActivity.showGoalDialog(this.activity, 2);
        else if (mode == 12) activity.resetYearGoal();
        else if (mode == 13) TaskUpdateActivity.showGoalDialog(this.activity, 3);
        else if (mode == 14) TaskUpdateActivity.showGoalDialog(this.activity, 3);
        else if (mode == 15) activity.validateInput(true, false);
        else if (mode == 16) activity.resetGeneralGoal();
        else if (mode == 17) TaskUpdateActivity.showGoalDialog(this.activity, 4);
        else if (mode == 18) TaskUpdateActivity.showGoalDialog(this.activity, 4);
        else if (mode == 19) activity.resetOnceGoal(activity.valueBooleanCheck.isChecked());
        else if (mode == 20) TaskUpdateActivity.showGoalDialog(this.activity, 5);
        else if (mode == 21) TaskUpdateActivity.showGoalDialog(this.activity, 5);
        else if (mode == 22)
            TaskUpdateActivity.showMessageDialog(activity, activity.getString(R.string.task_goal_day_title), activity.getString(R.string.task_goal_day_info));
        else if (mode == 23)
            TaskUpdateActivity.showMessageDialog(activity, activity.getString(R.string.task_goal_week_title), activity.getString(R.string.task_goal_week_info));
        else if (mode == 24) TaskUpdateActivity.showMessageDialog(activity, activity.getString(R.string.task_goal_month_title), activity.getString(R.string.task_goal_month_info));
        else if (mode == 25) TaskUpdateActivity.showMessageDialog(activity, activity.getString(R.string.task_goal_year_title), activity.getString(R.string.task_goal_year_info));
        else if (mode == 26) TaskUpdateActivity.showMessageDialog(activity, activity.getString(R.string.task_goal_general_title), activity.getString(R.string.task_goal_general_info));
        else if (mode == 27) TaskUpdateActivity.showMessageDialog(activity, activity.getString(R.string.task_goal_once_title), activity.getString(R.string.task_goal_once_info));
        else if (mode == 28) {
            // Mode 28 cancels the delete dialog without changing data.
            activity.deleteDialog.dismiss();
        } else {
            // Every mode not matched above, including 29 and higher or a negative value, confirms
            // deletion.
            try {
                TaskUpdateActivity.deleteTask(activity);
            } catch (SQLException | RemoteException | OperationApplicationException e) {
                // Any of the three caught failures only shows the generic error toast; nothing is
                // retried.
                Toast.makeText(activity, R.string.wrong_error, Toast.LENGTH_LONG).show();
            }
            // Dismissed after the attempt, on a caught failure as well as on success.
            activity.deleteDialog.dismiss();
        }
    }
}

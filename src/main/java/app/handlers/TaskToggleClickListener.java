/*
 * Makes the task screen's active and inactive checks act as a pair: type 0 checks the active box,
 * any other type checks the inactive box, and the newly checked box plays the shared animation.
 */
package app.handlers;

import android.view.View;
import android.view.animation.Animation;

import daily.habits.tracker.TaskUpdateActivity;

public final class TaskToggleClickListener implements View.OnClickListener {
    public final int type;
    public final TaskUpdateActivity activity;
    public final Animation animation;

    public TaskToggleClickListener(TaskUpdateActivity taskUpdateActivity, Animation animation, int i) {
        this.type = i;
        this.activity = taskUpdateActivity;
        this.animation = animation;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TaskUpdateActivity taskUpdateActivity = this.activity;
                taskUpdateActivity.activeTrueCheck.setChecked(true);
                taskUpdateActivity.activeTrueCheck.startAnimation(this.animation);
                // Unchecking the other box leaves exactly one of the two checked after each click.
                taskUpdateActivity.activeFalseCheck.setChecked(false);
                return;
            default:
                TaskUpdateActivity taskUpdateActivity2 = this.activity;
                taskUpdateActivity2.activeFalseCheck.setChecked(true);
                taskUpdateActivity2.activeFalseCheck.startAnimation(this.animation);
                taskUpdateActivity2.activeTrueCheck.setChecked(false);
        }
    }
}

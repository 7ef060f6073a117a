/*
 * Makes three checkboxes on the task editing screen (constantly, end date, during days) act as one
 * choice. Each mode checks its own box, plays the animation on it, clears the other two and sets
 * the two layouts. Which layout appears depends on the order in which the caller passes them.
 */
package app.handlers;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import daily.habits.tracker.TaskUpdateActivity;

public final class TaskTabClickListener implements View.OnClickListener {
    public final TaskUpdateActivity activity;
    public final Animation animation;
    public final RelativeLayout layoutOne;
    public final RelativeLayout layoutTwo;
    public final int mode;

    public TaskTabClickListener(TaskUpdateActivity activity, Animation animation, RelativeLayout layoutOne, RelativeLayout layoutTwo, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.animation = animation;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> {
                // Mode 0 (constantly) hides both layouts.
                this.activity.constantlyCheck.setChecked(true);
                this.activity.constantlyCheck.startAnimation(this.animation);
                this.activity.duringDaysCheck.setChecked(false);
                this.activity.endDateCheck.setChecked(false);
                this.layoutOne.setVisibility(View.GONE);
                this.layoutTwo.setVisibility(View.GONE);
            }
            case 1 -> {
                this.activity.endDateCheck.setChecked(true);
                this.activity.endDateCheck.startAnimation(this.animation);
                this.activity.duringDaysCheck.setChecked(false);
                this.activity.constantlyCheck.setChecked(false);
                // End date and during days each pass their own layout as layoutOne and the other as
                // layoutTwo, so the chosen one shows and the other hides.
                this.layoutOne.setVisibility(View.VISIBLE);
                this.layoutTwo.setVisibility(View.GONE);
            }
            default -> {
                // Same steps as mode 1 for during days. Only the checked box differs, and the
                // layout swap comes from the caller's argument order.
                this.activity.duringDaysCheck.setChecked(true);
                this.activity.duringDaysCheck.startAnimation(this.animation);
                this.activity.constantlyCheck.setChecked(false);
                this.activity.endDateCheck.setChecked(false);
                this.layoutOne.setVisibility(View.VISIBLE);
                this.layoutTwo.setVisibility(View.GONE);
            }
        }
    }
}

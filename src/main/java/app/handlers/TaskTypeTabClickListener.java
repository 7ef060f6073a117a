/*
 * Switches the task's value type between boolean check, time and numeric. Each mode stores its
 * code in valueType, clears the six goals when the type actually changes, checks its own box with
 * the animation, clears the other two boxes and shows only its own layout. The codes are 0 for
 * boolean, 1 for time and 2 for numeric; any mode other than 0 and 1 means numeric.
 */
package app.handlers;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import daily.habits.tracker.TaskUpdateActivity;

public final class TaskTypeTabClickListener implements View.OnClickListener {
    public final TaskUpdateActivity activity;
    public final Animation animation;
    public final RelativeLayout layoutOne;
    public final RelativeLayout layoutTwo;
    public final RelativeLayout layoutThree;
    public final int mode;

    public TaskTypeTabClickListener(TaskUpdateActivity activity, Animation animation, RelativeLayout layoutOne, RelativeLayout layoutTwo, RelativeLayout layoutThree, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.animation = animation;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> {
                this.activity.valueType = 0;
                // Tested before setChecked below. The box is still unchecked only when the user is
                // switching from another type, so tapping the current type keeps the goals already
                // entered. Setting the box first would make this test always false.
                if (!this.activity.valueBooleanCheck.isChecked()) {
                    // Only the boolean type passes true to resetDayGoal and resetOnceGoal; the
                    // time and numeric branches pass false.
                    this.activity.resetDayGoal(true);
                    this.activity.resetWeekGoal();
                    this.activity.resetMonthGoal();
                    this.activity.resetYearGoal();
                    this.activity.resetGeneralGoal();
                    this.activity.resetOnceGoal(true);
                }
                this.activity.valueBooleanCheck.setChecked(true);
                this.activity.valueBooleanCheck.startAnimation(this.animation);
                this.activity.valueTimeCheck.setChecked(false);
                this.activity.valueNumericCheck.setChecked(false);
                // layoutOne shows for mode 0, layoutTwo for mode 1 and layoutThree for the rest,
                // so exactly one of the three stays visible.
                this.layoutOne.setVisibility(View.VISIBLE);
                this.layoutTwo.setVisibility(View.GONE);
                this.layoutThree.setVisibility(View.GONE);
            }
            case 1 -> {
                this.activity.valueType = 1;
                if (!this.activity.valueTimeCheck.isChecked()) {
                    this.activity.resetDayGoal(false);
                    this.activity.resetWeekGoal();
                    this.activity.resetMonthGoal();
                    this.activity.resetYearGoal();
                    this.activity.resetGeneralGoal();
                    this.activity.resetOnceGoal(false);
                }
                this.activity.valueTimeCheck.setChecked(true);
                this.activity.valueTimeCheck.startAnimation(this.animation);
                this.activity.valueBooleanCheck.setChecked(false);
                this.activity.valueNumericCheck.setChecked(false);
                this.layoutOne.setVisibility(View.GONE);
                this.layoutTwo.setVisibility(View.VISIBLE);
                this.layoutThree.setVisibility(View.GONE);
            }
            default -> {
                this.activity.valueType = 2;
                if (!this.activity.valueNumericCheck.isChecked()) {
                    this.activity.resetDayGoal(false);
                    this.activity.resetWeekGoal();
                    this.activity.resetMonthGoal();
                    this.activity.resetYearGoal();
                    this.activity.resetGeneralGoal();
                    this.activity.resetOnceGoal(false);
                }
                this.activity.valueNumericCheck.setChecked(true);
                this.activity.valueNumericCheck.startAnimation(this.animation);
                this.activity.valueBooleanCheck.setChecked(false);
                this.activity.valueTimeCheck.setChecked(false);
                this.layoutOne.setVisibility(View.GONE);
                this.layoutTwo.setVisibility(View.GONE);
                this.layoutThree.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Makes five checkboxes on the task editing screen (pattern days, every days, daily, specific
 * days, week days) act as one choice. Each mode checks its own box with the animation, clears the
 * other four and shows at most one of panelOne, panelThree or the screen's weekDaysCard. The three
 * constructors differ in the order of their parameter types, and that overload choice fixes the
 * mode: the first gives 0, the third gives 1 and the second takes it from the caller.
 */
package app.handlers;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import daily.habits.tracker.TaskUpdateActivity;

public final class TaskUpdateTabClickListener implements View.OnClickListener {
    public final TaskUpdateActivity activity;
    public final Animation animation;
    public final RelativeLayout panelOne;
    /**
     * No mode shows panelTwo; every branch sets it to GONE.
     */
    public final RelativeLayout panelTwo;
    public final LinearLayout panelThree;
    public final int mode;

    /**
     * Mode 0 (pattern days). The parameters come as LinearLayout, RelativeLayout, RelativeLayout,
     * so a call listing the panels in another order resolves to a different constructor and mode.
     */
    public TaskUpdateTabClickListener(TaskUpdateActivity activity, Animation animation, LinearLayout panelThree, RelativeLayout panelOne, RelativeLayout panelTwo) {
        this.mode = 0;
        this.activity = activity;
        this.animation = animation;
        this.panelThree = panelThree;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
    }

    /**
     * Takes the mode from the caller. The first RelativeLayout becomes panelOne, the LinearLayout
     * becomes panelThree and the last becomes panelTwo.
     */
    public TaskUpdateTabClickListener(TaskUpdateActivity activity, Animation animation, RelativeLayout pane1, LinearLayout pane3, RelativeLayout pane2, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.animation = animation;
        this.panelOne = pane1;
        this.panelThree = pane3;
        this.panelTwo = pane2;
    }

    /**
     * Mode 1 (every days), with the panels taken in the order panelOne, panelTwo, panelThree.
     */
    public TaskUpdateTabClickListener(TaskUpdateActivity activity, Animation animation, RelativeLayout pane1, RelativeLayout pane2, LinearLayout pane3) {
        this.mode = 1;
        this.activity = activity;
        this.animation = animation;
        this.panelOne = pane1;
        this.panelTwo = pane2;
        this.panelThree = pane3;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> {
                this.activity.patternDaysCheck.setChecked(true);
                this.activity.patternDaysCheck.startAnimation(this.animation);
                this.activity.dailyCheck.setChecked(false);
                this.activity.specificDaysCheck.setChecked(false);
                this.activity.weekDaysCheck.setChecked(false);
                this.activity.everyDaysCheck.setChecked(false);
                // Pattern days shows only panelThree, the LinearLayout.
                this.panelThree.setVisibility(View.VISIBLE);
                this.panelOne.setVisibility(View.GONE);
                this.activity.weekDaysCard.setVisibility(View.GONE);
                this.panelTwo.setVisibility(View.GONE);
            }
            case 1 -> {
                this.activity.everyDaysCheck.setChecked(true);
                this.activity.everyDaysCheck.startAnimation(this.animation);
                this.activity.dailyCheck.setChecked(false);
                this.activity.specificDaysCheck.setChecked(false);
                this.activity.weekDaysCheck.setChecked(false);
                this.activity.patternDaysCheck.setChecked(false);
                this.panelOne.setVisibility(View.VISIBLE);
                this.panelTwo.setVisibility(View.GONE);
                this.activity.weekDaysCard.setVisibility(View.GONE);
                this.panelThree.setVisibility(View.GONE);
            }
            case 2 -> {
                this.activity.dailyCheck.setChecked(true);
                this.activity.dailyCheck.startAnimation(this.animation);
                this.activity.specificDaysCheck.setChecked(false);
                this.activity.weekDaysCheck.setChecked(false);
                this.activity.patternDaysCheck.setChecked(false);
                this.activity.everyDaysCheck.setChecked(false);
                // Daily hides every panel and the week days card.
                this.panelOne.setVisibility(View.GONE);
                this.activity.weekDaysCard.setVisibility(View.GONE);
                this.panelThree.setVisibility(View.GONE);
                this.panelTwo.setVisibility(View.GONE);
            }
            // Specific days shows panelOne: like every days in mode 1, its button passes its own
            // panel first.
            case 3 -> {
                this.activity.specificDaysCheck.setChecked(true);
                this.activity.specificDaysCheck.startAnimation(this.animation);
                this.activity.dailyCheck.setChecked(false);
                this.activity.weekDaysCheck.setChecked(false);
                this.activity.patternDaysCheck.setChecked(false);
                this.activity.everyDaysCheck.setChecked(false);
                this.panelOne.setVisibility(View.VISIBLE);
                this.activity.weekDaysCard.setVisibility(View.GONE);
                this.panelThree.setVisibility(View.GONE);
                this.panelTwo.setVisibility(View.GONE);
            }
            default -> {
                this.activity.weekDaysCheck.setChecked(true);
                this.activity.weekDaysCheck.startAnimation(this.animation);
                this.activity.dailyCheck.setChecked(false);
                this.activity.specificDaysCheck.setChecked(false);
                this.activity.patternDaysCheck.setChecked(false);
                this.activity.everyDaysCheck.setChecked(false);
                // Any mode from 4 up, or a negative one, lands here and shows only weekDaysCard,
                // which belongs to the activity rather than to this listener.
                this.activity.weekDaysCard.setVisibility(View.VISIBLE);
                this.panelOne.setVisibility(View.GONE);
                this.panelThree.setVisibility(View.GONE);
                this.panelTwo.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Click handler for a two-option toggle on the task update screen. Index 0 checks repeatTrueCheck,
 * animates it and shows the given layout. Any other index checks repeatFalseCheck, animates it and
 * hides the layout with GONE so it takes no space. Each branch unchecks the other box, so exactly
 * one of the two is checked after a click.
 */
package app.handlers;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import daily.habits.tracker.TaskUpdateActivity;

public final class TabToggleClickListener implements View.OnClickListener {
    public final int index;
    public final TaskUpdateActivity activity;
    public final Animation animation;
    public final LinearLayout layout;

    public TabToggleClickListener(TaskUpdateActivity activity, Animation animation, LinearLayout layout, int index) {
        this.index = index;
        this.activity = activity;
        this.animation = animation;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        switch(index) {
            case 0: {
                activity.repeatTrueCheck.setChecked(true);
                activity.repeatTrueCheck.startAnimation(animation);
                activity.repeatFalseCheck.setChecked(false);
                layout.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                activity.repeatFalseCheck.setChecked(true);
                activity.repeatFalseCheck.startAnimation(animation);
                activity.repeatTrueCheck.setChecked(false);
                layout.setVisibility(View.GONE);
                break;
            }
        }
    }
}

/*
 * Click handler that keeps the two option checkboxes of SettingsSelectActivity exclusive: it
 * checks one, clears the other and starts the supplied animation on the one just checked. The mode
 * is fixed at construction and picks the side, so each listener instance always selects the same
 * option.
 */
package settings.handlers;

import android.view.View;
import android.view.animation.Animation;

import daily.habits.tracker.settings.SettingsSelectActivity;

public final class SelectionCheckListener implements View.OnClickListener {
    public final int mode;
    public final SettingsSelectActivity activity;
    public final Animation animation;

    public SelectionCheckListener(SettingsSelectActivity activity, Animation animation, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.animation = animation;
    }

    @Override public void onClick(View v) {
        Animation a1 = animation;
        SettingsSelectActivity a = activity;
        // Modes 0, 2 and 4 select the first checkbox; 1, 3 and any other value, including
        // negatives, select the second. The checked state is set before the animation starts.
        switch (mode) {
            case 0:
                a.checkSelect1.setChecked(true);
                a.checkSelect2.setChecked(false);
                a.checkSelect1.startAnimation(a1);
                return;
            case 1:
                a.checkSelect2.setChecked(true);
                a.checkSelect1.setChecked(false);
                a.checkSelect2.startAnimation(a1);
                return;
            case 2:
                a.checkSelect1.setChecked(true);
                a.checkSelect2.setChecked(false);
                a.checkSelect1.startAnimation(a1);
                return;
            case 3:
                a.checkSelect2.setChecked(true);
                a.checkSelect1.setChecked(false);
                a.checkSelect2.startAnimation(a1);
                return;
            case 4:
                a.checkSelect1.setChecked(true);
                a.checkSelect2.setChecked(false);
                a.checkSelect1.startAnimation(a1);
                return;
            default:
                a.checkSelect2.setChecked(true);
                a.checkSelect1.setChecked(false);
                a.checkSelect2.startAnimation(a1);
        }
    }
}

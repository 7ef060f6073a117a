package listeners;

import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.TextView;

import daily.habits.tracker.TaskUpdateActivity;

/** A week-day row of the task editor: toggles its check box and colours the day name as the editor does for a checked day. */
public final class WeekDayClickListener implements View.OnClickListener {
    public final TaskUpdateActivity activity;
    public final CheckBox checkBox;
    public final Animation animation;
    public final TextView title;

    public WeekDayClickListener(TaskUpdateActivity activity, CheckBox checkBox, Animation animation, TextView title) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.animation = animation;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        checkBox.setChecked(!checkBox.isChecked());
        checkBox.startAnimation(animation);
        title.setTextColor(checkBox.isChecked() ? activity.secondaryTextColor : activity.disabledTextColor);
    }
}

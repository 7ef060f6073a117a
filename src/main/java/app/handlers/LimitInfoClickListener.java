/*
 * Routes the two buttons of the task limit info screen. Mode 0 opens the premium screen with event
 * type know_more_unsubscribe, and any other mode opens the task limit selection screen.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import daily.habits.tracker.PremiumActivity;
import daily.habits.tracker.TaskLimitInfoActivity;
import daily.habits.tracker.TaskLimitSelectActivity;

public final class LimitInfoClickListener implements View.OnClickListener {
    public final TaskLimitInfoActivity activity;
    public final int mode;

    public LimitInfoClickListener(TaskLimitInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> {
                // The intent is built on the application context but started through the activity,
                // so the new screen joins the activity's task.
                Intent premiumActivity = new Intent(activity.getApplicationContext(), PremiumActivity.class);
                premiumActivity.putExtra("event_type", "know_more_unsubscribe");
                activity.startActivity(premiumActivity);
            }
            default -> {
                Intent selectActivity = new Intent(activity.getApplicationContext(), TaskLimitSelectActivity.class);
                activity.startActivity(selectActivity);
            }
        }
    }
}

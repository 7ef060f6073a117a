package app.handlers;

import android.content.Intent;
import android.view.View;

import androidx.loader.app.LoaderManager;

import daily.habits.tracker.AreaListActivity;
import daily.habits.tracker.GoalListActivity;

/**
 * Mode 0 goes back and mode 1 loads the goals again ("try again"). Any other mode opens the area list.
 */
public final class GoalListClickListener implements View.OnClickListener {
    public final GoalListActivity activity;
    public final int mode;

    public GoalListClickListener(GoalListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> this.activity.navigateBack();
            case 1 -> {
                // a new loader, so that "try again" queries again instead of handing back the last result
                LoaderManager.getInstance(this.activity).destroyLoader(0);
                this.activity.loadGoals();
            }
            default -> {
                Intent areaIntent = new Intent(this.activity.getApplicationContext(), AreaListActivity.class);
                this.activity.startActivity(areaIntent);
            }
        }
    }
}

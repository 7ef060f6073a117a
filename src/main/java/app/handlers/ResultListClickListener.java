/*
 * Handles clicks on the result list screen: action 0 goes back, 1 reloads the data, and any other
 * number opens AreaListActivity.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import androidx.loader.app.LoaderManager;

import daily.habits.tracker.AreaListActivity;
import daily.habits.tracker.ResultListActivity;

public final class ResultListClickListener implements View.OnClickListener {
    public final int action;
    public final ResultListActivity activity;

    public ResultListClickListener(ResultListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.activity.navigateBack();
                break;
            case 1:
                // a new loader, so that "try again" queries again instead of handing back the last result
                LoaderManager.getInstance(this.activity).destroyLoader(0);
                this.activity.loadData();
                break;
            default:
                // The application context only supplies the package for this explicit intent; the
                // activity itself starts it.
                this.activity.startActivity(new Intent(this.activity.getApplicationContext(), AreaListActivity.class));
                break;
        }
    }
}

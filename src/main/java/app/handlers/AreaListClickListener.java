/*
 * Routes clicks on the area list screen to AreaListActivity. Each instance carries an action code
 * chosen when it is built, and onClick switches on that code to open a new area, reload the list,
 * go back or open the premium screen.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import daily.habits.tracker.AreaListActivity;
import daily.habits.tracker.PremiumActivity;

public final class AreaListClickListener implements android.view.View.OnClickListener {
	public final int action;

	public final AreaListActivity activity;

	public AreaListClickListener(AreaListActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AreaListActivity areaListActivity = this.activity;
        switch (action) {
            case 1:
                AreaListActivity.openNewArea(areaListActivity);
                return;
            case 2:
                AreaListActivity.openNewArea(areaListActivity);
                return;
            case 3:
                // Try again: a new loader queries again (initLoader alone re-delivers the old result).
                androidx.loader.app.LoaderManager.getInstance(areaListActivity).destroyLoader(0);
                areaListActivity.startLoading();
                return;
            case 0:
                areaListActivity.navigateBack();
                return;
            // Every code outside 0 to 3 ends here, including negative ones, so the premium screen
            // opens with the "know_more_data" event tag.
            default:
                Intent intent = new Intent(areaListActivity.getApplicationContext(), PremiumActivity.class);
                intent.putExtra("event_type", "know_more_data");
                areaListActivity.startActivity(intent);
        }
	}
}

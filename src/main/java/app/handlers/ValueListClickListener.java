/*
 * Buttons of the value list screen: 0 goes back, 1 reloads the list, and every other code opens
 * the filter screen.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;

import daily.habits.tracker.ValueListActivity;

public final class ValueListClickListener implements android.view.View.OnClickListener {
	public final int action;

	public final ValueListActivity activity;

	public ValueListClickListener(ValueListActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ValueListActivity valueListActivity = this.activity;
		switch (action) {
		case 0:
			valueListActivity.navigateBack();
			return;
		// Reload shows the wait view, then calls restartLoader with the activity as its callbacks.
		// restartLoader drops the previous loader's data and queries again instead of redelivering
		// the old list.
		case 1:
					// The INVISIBLE containers keep their layout space while the wait view shows.
					valueListActivity.waitContainer.setVisibility(View.VISIBLE);
					valueListActivity.resultList.setVisibility(View.INVISIBLE);
					valueListActivity.noneContainer.setVisibility(View.INVISIBLE);
					valueListActivity.helpContainer.setVisibility(View.INVISIBLE);
					LoaderManager.getInstance(valueListActivity).restartLoader(0, Bundle.EMPTY, valueListActivity);
			return;
        case 2:
            ValueListActivity.openFilter(valueListActivity);
            return;
        case 3:
            ValueListActivity.openFilter(valueListActivity);
            return;
        default:
            ValueListActivity.openFilter(valueListActivity);
		}
	}
}

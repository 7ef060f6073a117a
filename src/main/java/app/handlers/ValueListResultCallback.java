/*
 * Takes the filter screen's result. The new date range and sort order are stored on
 * ValueListActivity, the header is refreshed, and the list reloads with the same wait state as the
 * reload button in ValueListClickListener.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import androidx.loader.app.LoaderManager;

import daily.habits.tracker.ValueListActivity;

public final class ValueListResultCallback implements ActivityResultCallback {
	public final ValueListActivity activity;

	public ValueListResultCallback(ValueListActivity valueListActivity) {
		this.activity = valueListActivity;
	}

	@Override
	public final void onActivityResult(Object obj) {
		ActivityResult activityResult = (ActivityResult) obj;
		ValueListActivity valueListActivity = this.activity;
		// Only RESULT_OK is handled. Missing dates become null and a missing sort_order
		// becomes 0.
		if (activityResult.getResultCode() == Activity.RESULT_OK) {
			Intent intent = activityResult.getData();
			valueListActivity.fromDate = intent.getStringExtra("from_date");
			valueListActivity.toDate = intent.getStringExtra("to_date");
			valueListActivity.sortOrder = intent.getIntExtra("sort_order", 0);
			// updateHeader runs only after all three fields are set. restartLoader then runs the
			// query again rather than handing back the earlier result.
			valueListActivity.updateHeader();
			valueListActivity.waitContainer.setVisibility(View.VISIBLE);
			valueListActivity.resultList.setVisibility(View.INVISIBLE);
			valueListActivity.noneContainer.setVisibility(View.INVISIBLE);
			valueListActivity.helpContainer.setVisibility(View.INVISIBLE);
			LoaderManager.getInstance(valueListActivity).restartLoader(0, Bundle.EMPTY, valueListActivity);
		}
	}
}

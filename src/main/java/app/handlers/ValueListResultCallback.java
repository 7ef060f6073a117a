package app.handlers;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import androidx.loader.app.LoaderManager;

import daily.habits.tracker.ValueListActivity;

/**
 * Applies the filter screen's result to ValueListActivity.
 */
public final class ValueListResultCallback implements ActivityResultCallback {
	public final ValueListActivity activity;

	public ValueListResultCallback(ValueListActivity valueListActivity) {
		this.activity = valueListActivity;
	}

	@Override
	public final void onActivityResult(Object obj) {
		ActivityResult activityResult = (ActivityResult) obj;
		ValueListActivity valueListActivity = this.activity;
		// Only RESULT_OK (-1) is handled. Missing dates become null and a missing sort_order
		// becomes 0.
		if (activityResult.getResultCode() == -1) {
			Intent intent = activityResult.getData();
			valueListActivity.fromDate = intent.getStringExtra("from_date");
			valueListActivity.toDate = intent.getStringExtra("to_date");
			valueListActivity.sortOrder = intent.getIntExtra("sort_order", 0);
			// The header is updated before the list switches to the waiting state and reloads.
			valueListActivity.updateHeader();
			valueListActivity.waitContainer.setVisibility(0);
			valueListActivity.resultList.setVisibility(4);
			valueListActivity.noneContainer.setVisibility(4);
			valueListActivity.helpContainer.setVisibility(4);
			LoaderManager.getInstance(valueListActivity).restartLoader(0, Bundle.EMPTY, valueListActivity);
		}
	}
}

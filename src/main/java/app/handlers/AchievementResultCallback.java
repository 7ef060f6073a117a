/*
 * Takes a launched activity's result and, on success, copies the date range and sort order from
 * the returned intent into the achievement list activity, refreshes its task info, and reloads the
 * list. The reload repeats the steps of the refresh click: show only the wait view, hide the list,
 * empty and help views, then restart loader 0.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import androidx.loader.app.LoaderManager;

import daily.habits.tracker.AchievementListActivity;

public final class AchievementResultCallback implements ActivityResultCallback {
    public final AchievementListActivity activity;

    public AchievementResultCallback(AchievementListActivity achievementListActivity) {
        this.activity = achievementListActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The callback is registered without a type parameter, so the result arrives as Object and
        // must be cast.
        ActivityResult result = (ActivityResult) obj;
        // The filters are taken from the returned intent only on RESULT_OK; otherwise
        // nothing changes.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            AchievementListActivity achievementListActivity = this.activity;
            // A missing date extra leaves the field null.
            achievementListActivity.fromDate = intent.getStringExtra("from_date");
            achievementListActivity.toDate = intent.getStringExtra("to_date");
            // A missing sort_order extra falls back to 0.
            achievementListActivity.sortOrder = intent.getIntExtra("sort_order", 0);
            achievementListActivity.updateTaskInfo();
            achievementListActivity.waitContainer.setVisibility(View.VISIBLE);
            achievementListActivity.resultList.setVisibility(View.INVISIBLE);
            achievementListActivity.noneContainer.setVisibility(View.INVISIBLE);
            achievementListActivity.helpContainer.setVisibility(View.INVISIBLE);
            LoaderManager.getInstance(achievementListActivity).restartLoader(0, Bundle.EMPTY, achievementListActivity);
        }
    }
}

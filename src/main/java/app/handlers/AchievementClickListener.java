/*
 * Routes clicks on the achievement list screen by the type fixed at construction: 0 goes back, 1
 * shows only the wait view and reloads the list through loader 0 with the activity as its
 * callbacks, and any other value opens the filter.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;

import daily.habits.tracker.AchievementListActivity;

public final class AchievementClickListener implements View.OnClickListener {
    public final int type;
    public final AchievementListActivity activity;

    public AchievementClickListener(AchievementListActivity achievementListActivity, int i) {
        this.type = i;
        this.activity = achievementListActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.activity.navigateBack();
                return;
            case 1:
                AchievementListActivity achievementListActivity = this.activity;
                achievementListActivity.waitContainer.setVisibility(View.VISIBLE);
                achievementListActivity.resultList.setVisibility(View.INVISIBLE);
                achievementListActivity.noneContainer.setVisibility(View.INVISIBLE);
                achievementListActivity.helpContainer.setVisibility(View.INVISIBLE);
                // restartLoader drops any earlier load for id 0 and starts a new one, so the list
                // is fetched again instead of reusing the last result.
                LoaderManager.getInstance(achievementListActivity).restartLoader(0, Bundle.EMPTY, achievementListActivity);
                return;
            default:
                AchievementListActivity.openFilter(this.activity);
        }
    }
}

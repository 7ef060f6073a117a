/*
 * Maps an index, fixed at construction, to one concrete host activity. When showInterstitialAd
 * runs, it casts the shared SubscriptionBaseActivity host to that type and checks three of its
 * fields. In most branches these are a busy flag that must be false, a cached-ad field that must
 * be null and a request field that must be non-null. When all three hold, it sets the flag. It
 * then hands the activity, an ad unit string resource, the request and a new
 * InterstitialLoadCallback carrying a per-activity number to f4.a_2.a. The host must be the
 * activity type that matches the index, or the cast throws ClassCastException.
 */
package app.handlers;

import callbacks.InterstitialCallback;
import daily.habits.tracker.AchievementListActivity;
import daily.habits.tracker.AreaListActivity;
import daily.habits.tracker.AreaUpdateActivity;
import daily.habits.tracker.FilterActivity;
import daily.habits.tracker.GoalListActivity;
import daily.habits.tracker.R;
import daily.habits.tracker.ResultListActivity;
import daily.habits.tracker.TaskUpdateActivity;
import daily.habits.tracker.TodoUpdateActivity;
import daily.habits.tracker.ValueListActivity;

public final class InterstitialAdTrigger implements InterstitialCallback {
    /**
     * Selects the switch branch. Indexes 0 to 8 name specific activities, except 5, which does
     * nothing. Any other value, negative ones included, falls to the default ValueListActivity
     * branch.
     */
    public final int index;
    /**
     * The one activity whose fields each branch reads and writes, after casting it to the concrete
     * type for that index.
     */
    public final SubscriptionBaseActivity host;

    public InterstitialAdTrigger(SubscriptionBaseActivity host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void showInterstitialAd() {
        SubscriptionBaseActivity host = this.host;
        // Each index stands for one host activity; its interstitial is requested once, if none is cached yet
        switch (this.index) {
            case 0:
                // Each activity keeps its own name for the busy flag (adLoaded here), so the guard
                // has to be written out per branch rather than shared.
                AchievementListActivity activity = (AchievementListActivity) host;
                if (!activity.adLoaded && activity.interstitialAd == null && activity.adRequest != null) {
                    // The flag is set before the call. A second showInterstitialAd on the same
                    // host then fails the first guard and passes nothing on again, for as long as
                    // the flag stays true.
                    activity.adLoaded = true;
                    f4.a_2.a(activity,
                            activity.getString(R.string.ad_unit_interstitial_10), activity.adRequest, new InterstitialLoadCallback(activity, 0));
                }
                break;
            case 1:
                AreaListActivity areaListActivity = (AreaListActivity) host;
                if (!areaListActivity.isLoading && areaListActivity.interstitialAd == null && areaListActivity.adRequest != null) {
                    areaListActivity.isLoading = true;
                    f4.a_2.a(areaListActivity,
                            areaListActivity.getString(R.string.ad_unit_interstitial_2), areaListActivity.adRequest, new InterstitialLoadCallback(areaListActivity, 1));
                }
                break;
            case 2:
                AreaUpdateActivity areaUpdateActivity = (AreaUpdateActivity) host;
                // This branch checks different fields. hasPendingState is the flag and
                // interstitialAdHolder must be null, while interstitialAd must be non-null and is
                // what goes in the third argument position.
                if (!areaUpdateActivity.hasPendingState && areaUpdateActivity.interstitialAdHolder == null
                        && areaUpdateActivity.interstitialAd != null) {
                    areaUpdateActivity.hasPendingState = true;
                    f4.a_2.a(areaUpdateActivity,
                            areaUpdateActivity.getString(R.string.ad_unit_interstitial_3), areaUpdateActivity.interstitialAd, new InterstitialLoadCallback(areaUpdateActivity, 2));
                }
                break;
            case 3:
                FilterActivity filterActivity = (FilterActivity) host;
                if (!filterActivity.adPending && filterActivity.interstitialAd == null && filterActivity.adRequest != null) {
                    filterActivity.adPending = true;
                    f4.a_2.a(filterActivity,
                            filterActivity.getString(R.string.ad_unit_interstitial_8), filterActivity.adRequest, new InterstitialLoadCallback(filterActivity, 3));
                }
                break;
            case 4:
                GoalListActivity goalListActivity = (GoalListActivity) host;
                if (!goalListActivity.dataLoaded && goalListActivity.interstitialAd == null && goalListActivity.adRequest != null) {
                    goalListActivity.dataLoaded = true;
                    f4.a_2.a(goalListActivity,
                            goalListActivity.getString(R.string.ad_unit_interstitial_9), goalListActivity.adRequest, new InterstitialLoadCallback(goalListActivity, 4));
                }
                break;
            case 5:
                // Index 5 has no work: the trigger returns without touching the host.
                break;
            case 6:
                ResultListActivity resultListActivity = (ResultListActivity) host;
                if (!resultListActivity.isInterstitialShown && resultListActivity.interstitialAd == null && resultListActivity.adRequest != null) {
                    resultListActivity.isInterstitialShown = true;
                    // From this branch on, the number given to InterstitialLoadCallback differs from
                    // the trigger index. 6 maps to 5, 7 to 6, 8 to 7, and the default to 8.
                    f4.a_2.a(resultListActivity,
                            resultListActivity.getString(R.string.ad_unit_interstitial_6), resultListActivity.adRequest, new InterstitialLoadCallback(resultListActivity, 5));
                }
                break;
            // Case 8 is listed before case 7, which does not change which branch runs for a given
            // index.
            case 8:
                TodoUpdateActivity todoUpdateActivity = (TodoUpdateActivity) host;
                if (!todoUpdateActivity.adShown && todoUpdateActivity.interstitialAd == null && todoUpdateActivity.adRequest != null) {
                    todoUpdateActivity.adShown = true;
                    f4.a_2.a(todoUpdateActivity,
                            todoUpdateActivity.getString(R.string.ad_unit_interstitial_5), todoUpdateActivity.adRequest, new InterstitialLoadCallback(todoUpdateActivity, 7));
                }
                break;
            case 7:
                TaskUpdateActivity taskUpdateActivity = (TaskUpdateActivity) host;
                if (!taskUpdateActivity.isLoading && taskUpdateActivity.interstitialAd == null && taskUpdateActivity.adRequest != null) {
                    taskUpdateActivity.isLoading = true;
                    f4.a_2.a(taskUpdateActivity,
                            taskUpdateActivity.getString(R.string.ad_unit_interstitial_4), taskUpdateActivity.adRequest, new InterstitialLoadCallback(taskUpdateActivity, 6));
                }
                break;
            // Reached for every index not handled above, so an out-of-range index lands here and
            // the cast then needs a ValueListActivity host.
            default:
                ValueListActivity valueListActivity = (ValueListActivity) host;
                // The cached-ad field is named mInterstitialAd in this activity; the guard is
                // otherwise the same as in the other branches.
                if (!valueListActivity.isAdShown && valueListActivity.mInterstitialAd == null && valueListActivity.adRequest != null) {
                    valueListActivity.isAdShown = true;
                    f4.a_2.a(valueListActivity,
                            valueListActivity.getString(R.string.ad_unit_interstitial_7), valueListActivity.adRequest, new InterstitialLoadCallback(valueListActivity, 8));
                }
                break;
        }
    }
}

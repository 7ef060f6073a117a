/*
 * Cleans up after an interstitial ad stops showing, whether it was dismissed or never appeared,
 * for whichever of nine activities owns it. Both callbacks read the owner's activity, cast it to
 * the class picked by index, clear that activity's ad field, and hand the same activity to a new
 * InterstitialAdTrigger whose showInterstitialAd is called. The trigger's own index matches this
 * index for 0 to 4, then runs one higher: 5 passes 6, 6 passes 7, 7 passes 8 and the default
 * passes 9. The activity's ad field is the only state this class writes.
 */
package app.handlers;

import callbacks.FullScreenCallback;
import daily.habits.tracker.AchievementListActivity;
import daily.habits.tracker.AreaListActivity;
import daily.habits.tracker.AreaUpdateActivity;
import daily.habits.tracker.FilterActivity;
import daily.habits.tracker.GoalListActivity;
import daily.habits.tracker.ResultListActivity;
import daily.habits.tracker.TaskUpdateActivity;
import daily.habits.tracker.TodoUpdateActivity;
import daily.habits.tracker.ValueListActivity;
import loading.LoadCallback;

/**
 * Full-screen callback for one interstitial, shared by nine activities. index picks the activity
 * class: 0-7 as listed, anything else ValueListActivity. It must match the concrete type of the
 * owner's activity, or the cast throws ClassCastException.
 */
public final class InterstitialShowCallback extends FullScreenCallback {
    /**
     * Chooses the branch in both callbacks. Values 0 to 7 each have a case, and any other value, 8
     * or -1 for example, takes the ValueListActivity branch.
     */
    public final int index;
    /**
     * Both callbacks read it only to reach its activity field, and neither changes it.
     */
    public final LoadCallback owner;

    /**
     * Nothing is checked here, so a wrong owner or index only fails once a callback runs.
     */
    public InterstitialShowCallback(LoadCallback owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    /**
     * Each branch runs the same steps in order: cast the activity, clear its ad field, then build
     * a trigger and show. Swapping the last two would hand the trigger an activity that still
     * holds the old ad.
     */
    @Override
    public final void onShowFailed() {
        // A failed show is handled exactly like a dismissal. The held ad reference is dropped
        // before the next load is requested, so the field stays null until onLoaded binds the next ad.
        switch (index) {
            case 0: {
                // owner must be an InterstitialLoadCallback, because its activity field is read
                // through that cast.
                AchievementListActivity t = (AchievementListActivity) ((InterstitialLoadCallback)owner).activity;
                t.interstitialAd = null;
                new InterstitialAdTrigger(t, 0).showInterstitialAd();
                break;
            }
            case 1: {
                AreaListActivity t = (AreaListActivity) ((InterstitialLoadCallback)owner).activity;
                t.interstitialAd = null;
                new InterstitialAdTrigger(t, 1).showInterstitialAd();
                break;
            }
            case 2: {
                AreaUpdateActivity t = (AreaUpdateActivity) ((InterstitialLoadCallback)owner).activity;
                // AreaUpdateActivity keeps its ad in interstitialAdHolder, not interstitialAd.
                t.interstitialAdHolder = null;
                new InterstitialAdTrigger(t, 2).showInterstitialAd();
                break;
            }
            case 3: {
                FilterActivity t = (FilterActivity) ((InterstitialLoadCallback)owner).activity;
                t.interstitialAd = null;
                new InterstitialAdTrigger(t, 3).showInterstitialAd();
                break;
            }
            case 4: {
                GoalListActivity t = (GoalListActivity) ((InterstitialLoadCallback)owner).activity;
                t.interstitialAd = null;
                new InterstitialAdTrigger(t, 4).showInterstitialAd();
                break;
            }
            // The trigger gets 6 here, not 5. Keep this offset in mind when adding a case, because
            // the trigger's numbering differs from this switch from this case on.
            case 5: {
                ResultListActivity t = (ResultListActivity) ((InterstitialLoadCallback)owner).activity;
                t.interstitialAd = null;
                new InterstitialAdTrigger(t, 6).showInterstitialAd();
                break;
            }
            case 6: {
                TaskUpdateActivity t = (TaskUpdateActivity) ((InterstitialLoadCallback)owner).activity;
                t.interstitialAd = null;
                new InterstitialAdTrigger(t, 7).showInterstitialAd();
                break;
            }
            case 7: {
                TodoUpdateActivity t = (TodoUpdateActivity) ((InterstitialLoadCallback)owner).activity;
                t.interstitialAd = null;
                new InterstitialAdTrigger(t, 8).showInterstitialAd();
                break;
            }
            // Reached by every index outside 0 to 7. This activity names its field
            // mInterstitialAd, so the clear has to target that name.
            default: {
                ValueListActivity t = (ValueListActivity) ((InterstitialLoadCallback)owner).activity;
                t.mInterstitialAd = null;
                new InterstitialAdTrigger(t, 9).showInterstitialAd();
                break;
            }
        }
    }

    /**
     * Called once the shown ad has been closed. Each index clears the same field and passes the
     * same trigger number as in onShowFailed.
     */
    @Override
    public final void onDismissed() {
        // This mirrors onShowFailed branch for branch, so a change to one belongs in both.
        switch (index) {
            case 0: {
                AchievementListActivity t = (AchievementListActivity) ((InterstitialLoadCallback)owner).activity;
                t.interstitialAd = null;
                new InterstitialAdTrigger(t, 0).showInterstitialAd();
                break;
            }
            case 1: {
                AreaListActivity t = (AreaListActivity) ((InterstitialLoadCallback)owner).activity;
                t.interstitialAd = null;
                new InterstitialAdTrigger(t, 1).showInterstitialAd();
                break;
            }
            case 2: {
                AreaUpdateActivity t = (AreaUpdateActivity) ((InterstitialLoadCallback)owner).activity;
                t.interstitialAdHolder = null;
                new InterstitialAdTrigger(t, 2).showInterstitialAd();
                break;
            }
            case 3: {
                FilterActivity t = (FilterActivity) ((InterstitialLoadCallback)owner).activity;
                t.interstitialAd = null;
                new InterstitialAdTrigger(t, 3).showInterstitialAd();
                break;
            }
            case 4: {
                GoalListActivity t = (GoalListActivity) ((InterstitialLoadCallback)owner).activity;
                t.interstitialAd = null;
                new InterstitialAdTrigger(t, 4).showInterstitialAd();
                break;
            }
            case 5: {
                ResultListActivity t = (ResultListActivity) ((InterstitialLoadCallback)owner).activity;
                t.interstitialAd = null;
                new InterstitialAdTrigger(t, 6).showInterstitialAd();
                break;
            }
            case 6: {
                TaskUpdateActivity t = (TaskUpdateActivity) ((InterstitialLoadCallback)owner).activity;
                t.interstitialAd = null;
                new InterstitialAdTrigger(t, 7).showInterstitialAd();
                break;
            }
            case 7: {
                TodoUpdateActivity t = (TodoUpdateActivity) ((InterstitialLoadCallback)owner).activity;
                t.interstitialAd = null;
                new InterstitialAdTrigger(t, 8).showInterstitialAd();
                break;
            }
            default: {
                ValueListActivity t = (ValueListActivity) ((InterstitialLoadCallback)owner).activity;
                t.mInterstitialAd = null;
                new InterstitialAdTrigger(t, 9).showInterstitialAd();
                break;
            }
        }
    }
}

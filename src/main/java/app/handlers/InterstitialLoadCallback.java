/*
 * Delivers the outcome of one interstitial ad load to the activity that started it. The
 * constructor only stores the activity, typed as the shared base class, and kind; nothing is
 * checked until a callback runs. A failed load nulls that activity's ad field, while onLoaded
 * casts the result and passes it to bindCallback, which stores the ad, clears the flag and
 * attaches an InterstitialShowCallback carrying this callback and an index. Each case spells out
 * its own field names, because the nine activities name their ad field and flag differently.
 */
package app.handlers;

import daily.habits.tracker.AchievementListActivity;
import daily.habits.tracker.AreaListActivity;
import daily.habits.tracker.AreaUpdateActivity;
import daily.habits.tracker.FilterActivity;
import daily.habits.tracker.GoalListActivity;
import daily.habits.tracker.ResultListActivity;
import daily.habits.tracker.TaskUpdateActivity;
import daily.habits.tracker.TodoUpdateActivity;
import daily.habits.tracker.ValueListActivity;
import errors.AdLoadError;
import interstitial.InterstitialAd;
import loading.LoadCallback;

/**
 * Load callback for one interstitial, shared by nine activities. kind picks the activity class:
 * 0-7 as listed, anything else ValueListActivity. It must match the concrete type of activity, or
 * the casts throw ClassCastException.
 */
public final class InterstitialLoadCallback extends LoadCallback {
    public final int kind;
    /**
     * Downcast per branch to reach fields that exist only on the concrete activity.
     */
    public final SubscriptionBaseActivity activity;

    /**
     * A kind that does not match the activity's class fails later, inside onLoaded or
     * onLoadFailed, not here.
     */
    public InterstitialLoadCallback(SubscriptionBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onLoadFailed(AdLoadError adError) {
        // A failed load drops the ad and clears the activity's load flag. bindCallback also clears
        // that flag, so it ends false after either outcome.
        switch(kind) {
            // Adding a kind means a new case here and in bindCallback, or it falls to the
            // ValueListActivity default and its cast.
            case 0: {
                AchievementListActivity activity = (AchievementListActivity) this.activity;
                // With the field null the activity holds no ad from this load.
                activity.interstitialAd = null;
                activity.adLoaded = false;
                break;
            }
            // AreaListActivity and TaskUpdateActivity both use isLoading as their flag.
            case 1: {
                AreaListActivity activity = (AreaListActivity) this.activity;
                activity.interstitialAd = null;
                activity.isLoading = false;
                break;
            }
            case 2: {
                AreaUpdateActivity activity = (AreaUpdateActivity) this.activity;
                activity.interstitialAdHolder = null;
                // AreaUpdateActivity keeps its ad in interstitialAdHolder and its flag in
                // hasPendingState.
                activity.hasPendingState = false;
                break;
            }
            case 3: {
                FilterActivity activity = (FilterActivity) this.activity;
                activity.interstitialAd = null;
                activity.adPending = false;
                break;
            }
            case 4: {
                // Here too the ad field is nulled, and the flag cleared is dataLoaded.
                GoalListActivity activity = (GoalListActivity) this.activity;
                activity.interstitialAd = null;
                activity.dataLoaded = false;
                break;
            }
            case 5: {
                ResultListActivity activity = (ResultListActivity) this.activity;
                activity.interstitialAd = null;
                activity.isInterstitialShown = false;
                break;
            }
            case 6: {
                TaskUpdateActivity activity = (TaskUpdateActivity) this.activity;
                activity.interstitialAd = null;
                activity.isLoading = false;
                break;
            }
            case 7: {
                TodoUpdateActivity activity = (TodoUpdateActivity) this.activity;
                activity.interstitialAd = null;
                activity.adShown = false;
                break;
            }
            // Kinds above 7 and negative kinds both land here; kind 8 and kind -1 each cast the
            // activity to ValueListActivity.
            default: {
                ValueListActivity activity = (ValueListActivity) this.activity;
                activity.mInterstitialAd = null;
                activity.isAdShown = false;
                break;
            }
        }
    }

    /**
     * Stores the loaded ad on the activity, clears its flag, and attaches an
     * InterstitialShowCallback with the matching index. A later failed show or dismissal therefore
     * reaches the same activity type.
     */
    public final void bindCallback(InterstitialAd interstitialAd) {
        int kind = this.kind;
        switch(kind) {
            // In cases 0 to 7 the index given to InterstitialShowCallback equals kind, so kind 3
            // builds new InterstitialShowCallback(this, 3).
            case 0: {
                AchievementListActivity activity = (AchievementListActivity) this.activity;
                // The ad is stored before its callback is set, but both act on the same object, so
                // the activity's reference already carries the callback once this case ends.
                activity.interstitialAd = interstitialAd;
                activity.adLoaded = false;
                // The show callback receives this callback, which holds both the activity and
                // kind.
                interstitialAd.setFullScreenCallback(new InterstitialShowCallback(this, 0));
                break;
            }
            case 1: {
                AreaListActivity activity = (AreaListActivity) this.activity;
                activity.interstitialAd = interstitialAd;
                activity.isLoading = false;
                interstitialAd.setFullScreenCallback(new InterstitialShowCallback(this, 1));
                break;
            }
            case 2: {
                AreaUpdateActivity activity = (AreaUpdateActivity) this.activity;
                // AreaUpdateActivity stores the ad in interstitialAdHolder, the same field
                // onLoadFailed nulls.
                activity.interstitialAdHolder = interstitialAd;
                activity.hasPendingState = false;
                interstitialAd.setFullScreenCallback(new InterstitialShowCallback(this, 2));
                break;
            }
            case 3: {
                FilterActivity activity = (FilterActivity) this.activity;
                activity.interstitialAd = interstitialAd;
                activity.adPending = false;
                interstitialAd.setFullScreenCallback(new InterstitialShowCallback(this, 3));
                break;
            }
            // For GoalListActivity the flag set false is dataLoaded, the same one onLoadFailed
            // clears.
            case 4: {
                GoalListActivity activity = (GoalListActivity) this.activity;
                activity.interstitialAd = interstitialAd;
                activity.dataLoaded = false;
                interstitialAd.setFullScreenCallback(new InterstitialShowCallback(this, 4));
                break;
            }
            case 5: {
                ResultListActivity activity = (ResultListActivity) this.activity;
                activity.interstitialAd = interstitialAd;
                activity.isInterstitialShown = false;
                interstitialAd.setFullScreenCallback(new InterstitialShowCallback(this, 5));
                break;
            }
            case 6: {
                TaskUpdateActivity activity = (TaskUpdateActivity) this.activity;
                activity.interstitialAd = interstitialAd;
                activity.isLoading = false;
                interstitialAd.setFullScreenCallback(new InterstitialShowCallback(this, 6));
                break;
            }
            case 7: {
                TodoUpdateActivity activity = (TodoUpdateActivity) this.activity;
                activity.interstitialAd = interstitialAd;
                activity.adShown = false;
                interstitialAd.setFullScreenCallback(new InterstitialShowCallback(this, 7));
                break;
            }
            default: {
                // A kind of 9, 12 or -1 lands here and still hands index 8 on, so the original
                // kind is not passed to the show callback.
                ValueListActivity activity = (ValueListActivity) this.activity;
                activity.mInterstitialAd = interstitialAd;
                activity.isAdShown = false;
                // Index 8 falls into InterstitialShowCallback's default branch, which also maps to
                // ValueListActivity.
                interstitialAd.setFullScreenCallback(new InterstitialShowCallback(this, 8));
                break;
            }
        }
    }

    /**
     * loadedAd arrives as Object, so the type is checked only by the cast in each branch.
     */
    @Override
    public final void onLoaded(Object loadedAd) {
        // Every branch does the same thing. loadedAd must be an InterstitialAd, or the cast throws
        // ClassCastException.
        switch(kind) {
            case 0: {
                // The cast runs before bindCallback, so an object that is not an InterstitialAd
                // throws before any activity field changes.
                this.bindCallback((InterstitialAd)loadedAd);
                break;
            }
            case 1: {
                this.bindCallback((InterstitialAd)loadedAd);
                break;
            }
            case 2: {
                this.bindCallback((InterstitialAd)loadedAd);
                break;
            }
            case 3: {
                this.bindCallback((InterstitialAd)loadedAd);
                break;
            }
            case 4: {
                this.bindCallback((InterstitialAd)loadedAd);
                break;
            }
            case 5: {
                this.bindCallback((InterstitialAd)loadedAd);
                break;
            }
            case 6: {
                this.bindCallback((InterstitialAd)loadedAd);
                break;
            }
            case 7: {
                this.bindCallback((InterstitialAd)loadedAd);
                break;
            }
            default: {
                // The default branch takes kinds outside 0 to 7, and bindCallback then routes them
                // to ValueListActivity.
                this.bindCallback((InterstitialAd)loadedAd);
                break;
            }
        }
    }
}

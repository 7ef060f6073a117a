package app.handlers;

import daily.habits.tracker.MainActivity;
import showcase.SequenceListener;
import showcase.ShowCaseView;

/** Listener of the first-run tutorial: each dismissed step moves the tour on. */
public final class TutorialStepListener implements SequenceListener {
    public final MainActivity activity;

    public TutorialStepListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(ShowCaseView view, int position) {
        new MainActivityCallbacks(activity).onTutorialStepDismissed();
    }
}

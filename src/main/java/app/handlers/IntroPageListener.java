/*
 * Turns a radio button check on the intro screen into a page change of its view pager.
 */
package app.handlers;

import android.widget.RadioGroup;

import daily.habits.tracker.IntroActivity;

public final class IntroPageListener implements RadioGroup.OnCheckedChangeListener {
    public final IntroActivity activity;

    public IntroPageListener(IntroActivity introActivity) {
        this.activity = introActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The checked id minus one is the page index, so id 1 selects page 0.
        this.activity.vp.setCurrentItem(checkedId - 1);
    }
}

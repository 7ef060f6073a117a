package pager;

import androidx.viewpager2.widget.ViewPager2;

import daily.habits.tracker.IntroActivity;

/** Checks the intro's page indicator of the selected page (indicator ids start at 1). */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final IntroActivity activity;

    public PageChangeCallback(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.rg.check(position + 1);
    }
}

package scrolling;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/** The calendar pagers' scroller: page changes always take the same, slower duration. */
public final class DayPagerScroller extends Scroller {
    public static final int DURATION = 400;

    public DayPagerScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}

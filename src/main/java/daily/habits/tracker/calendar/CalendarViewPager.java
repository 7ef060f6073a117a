package daily.habits.tracker.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import scrolling.DayPagerScroller;

import androidx.viewpager.widget.ViewPager;

/**
 * Paging can be turned off at runtime through pagingEnabled; this class changes nothing else about
 * ViewPager's behaviour apart from its scroller.
 */
public class CalendarViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // swap in the custom scroller through the pager's private field
        try {
            // If field "mScroller" can't be found or set, the exception is only printed and the field
            // keeps the value the superclass gave it.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new DayPagerScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // While paging is off, super is not called at all, so touches are neither intercepted nor
        // consumed by the pager.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}

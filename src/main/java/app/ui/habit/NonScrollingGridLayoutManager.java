package app.ui.habit;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager that CalendarFragment uses for its day cells.
 */
public final class NonScrollingGridLayoutManager extends GridLayoutManager
{
    // seven columns, one per weekday
    public NonScrollingGridLayoutManager(Context context)
    {
        super(context, 7);
    }

    // the grid does not scroll
    @Override
    public final boolean canScrollVertically()
    {
        return false;
    }
}

package app.ui.habit;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager that CalendarFragment uses for its day cells.
 */
public final class NonScrollingGridLayoutManager extends GridLayoutManager
{
    // the grid does not scroll
    @Override
    public final boolean e()
    {
        return false;
    }
}

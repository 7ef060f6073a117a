// Stand-in for Material's ExtendedFloatingActionButton collapsed size (package-private in the served material): icon plus the smaller side padding on each side.
package sizing;

import android.content.Context;

public class ExtendedFloatingActionButton extends com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton {
    public ExtendedFloatingActionButton(Context context) {
        super(context);
    }

    public int getCollapsedPadding() {
        return Math.min(getPaddingStart(), getPaddingEnd());
    }

    public int getCollapsedSize() {
        return getIconSize() + 2 * getCollapsedPadding();
    }
}

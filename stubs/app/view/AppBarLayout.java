// Stand-in for Material's AppBarLayout inset state (private in the served material): last insets E, status bar foreground S.
package app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public SystemInsets E;
    public Drawable S;

    public AppBarLayout(Context context) {
        super(context);
    }

    public int getTopInset() {
        return E == null ? 0 : E.getTop();
    }
}

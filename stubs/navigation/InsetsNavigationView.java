// Stand-in for a Material navigation-view internal (private in the served material): the inset-drawing frame.
package navigation;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

public class InsetsNavigationView extends FrameLayout {
    public Rect insets;
    public Drawable insetForeground;

    public InsetsNavigationView(Context context) {
        super(context);
    }
}

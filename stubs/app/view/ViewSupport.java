// Stand-in for the AndroidX ViewCompat calls in the form these internals use (animate, dispatch of insets).
package app.view;

import android.view.View;

public final class ViewSupport {
    public static ViewAnimation animate(View view) {
        return new ViewAnimation(view);
    }

    public static SystemInsets applyInsets(View view, SystemInsets insets) {
        return insets;
    }
}

// Stand-in for an AndroidX core internal of window insets (private in the served core): dispatch of insets to a view.
package view;

import android.view.View;

public final class ViewCompat {
    public static WindowInsetsCompat dispatchApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return insets;
    }
}

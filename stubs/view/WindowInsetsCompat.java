// Stand-in for an AndroidX core internal of window insets (private in the served core): the system window insets.
package view;

import androidx.core.graphics.Insets;

public class WindowInsetsCompat {
    public final InsetsHolder impl;

    public WindowInsetsCompat(Insets insets) {
        this.impl = new InsetsHolder(insets);
    }

    public int getLeftInset() {
        return impl.getInsets().left;
    }

    public int getTopInset() {
        return impl.getInsets().top;
    }

    public int getRightInset() {
        return impl.getInsets().right;
    }

    public int getBottomInset() {
        return impl.getInsets().bottom;
    }
}

// Stand-in for an AndroidX core internal of window insets (private in the served core): the implementation of the insets.
package view;

import androidx.core.graphics.Insets;

public class InsetsHolder {
    private final Insets insets;

    public InsetsHolder(Insets insets) {
        this.insets = insets;
    }

    public Insets getInsets() {
        return insets;
    }

    /** The insets with the system window insets consumed. */
    public WindowInsetsCompat consume() {
        return new WindowInsetsCompat(Insets.NONE);
    }
}

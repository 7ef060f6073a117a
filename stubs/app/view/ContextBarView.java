// Stand-in for an AppCompat window-delegate internal (package-private in the served appcompat): the action mode bar view.
package app.view;

import android.content.Context;
import android.widget.FrameLayout;

public class ContextBarView extends FrameLayout {
    public ContextBarView(Context context) {
        super(context);
    }

    /** Ends the mode shown: drops its views. */
    public void e() {
        removeAllViews();
    }
}

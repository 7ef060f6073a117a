// Stand-in for the coach-mark (showcase) library's ViewTarget (not served here): the view a showcase step marks.
package target;

import android.graphics.Rect;
import android.view.View;

public class ViewTarget {

    private final View view;

    public ViewTarget(View view) {
        this.view = view;
    }

    // The view's bounds in window coordinates.
    public Rect getBounds() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}

// Stand-in for Material's SwipeDismissBehavior that exposes its swipe direction (package-private in the served material).
package sheets;

import android.view.View;

public class SwipeDismissBehavior<V extends View> extends com.google.android.material.behavior.SwipeDismissBehavior<V> {
    public int B;

    @Override
    public void setSwipeDirection(int direction) {
        B = direction;
        super.setSwipeDirection(direction);
    }

    public boolean w(View view) {
        return canSwipeDismissView(view);
    }
}

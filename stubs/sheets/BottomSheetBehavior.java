// Stand-in for Material's BottomSheetBehavior that exposes its view reference (package-private in the served material) as these internals read it.
package sheets;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;

public class BottomSheetBehavior<V extends View> extends com.google.android.material.bottomsheet.BottomSheetBehavior<V> {
    public WeakReference<V> s0;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        s0 = new WeakReference<>(child);
        return super.onLayoutChild(parent, child, layoutDirection);
    }
}

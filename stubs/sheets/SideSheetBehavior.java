// Stand-in for Material's SideSheetBehavior that exposes its view reference (private in the served material) as these internals read it.
package sheets;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;

public class SideSheetBehavior<V extends View> extends com.google.android.material.sidesheet.SideSheetBehavior<V> {
    public WeakReference<V> N;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        N = new WeakReference<>(child);
        return super.onLayoutChild(parent, child, layoutDirection);
    }
}

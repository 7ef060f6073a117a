// Stand-in for one of the library callback interfaces merged into TaskRouter (not served; which method belongs where is not recoverable): the size of an extended floating action button.
package sizing;

import android.view.ViewGroup;

public interface ViewCallback {
    int getWidth();

    int getHeight();

    int getCollapsedPaddingStart();

    int getCollapsedPaddingEnd();

    ViewGroup.LayoutParams getLayoutParams();
}

// Stand-in for one of the library callback interfaces merged into TaskRouter (not served; which method belongs where is not recoverable): window insets listener.
package accessibility;

import android.view.View;

import view.WindowInsetsCompat;

public interface InsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}

// Stand-in for AndroidX's OnApplyWindowInsetsListener in the form these internals call.
package app.view;

import android.view.View;

public interface InsetsListener {
    SystemInsets onApplyInsets(View view, SystemInsets insets);
}

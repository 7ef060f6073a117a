// Stand-in name for AndroidX ViewCompat's inset request (the code names it differently); forwards to it.
package app.view;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class InsetsDispatcher {
    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}

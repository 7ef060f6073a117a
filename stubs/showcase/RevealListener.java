// Stand-in for the coach-mark (showcase) library's circular-reveal animator listener (not served here); the overlay here shows without animation.
package showcase;

import android.animation.AnimatorListenerAdapter;

public class RevealListener extends AnimatorListenerAdapter {

    public RevealListener(Object listener, int kind) {
    }
}

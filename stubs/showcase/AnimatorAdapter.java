// Stand-in for the coach-mark (showcase) library's fade animator listener (not served here); the overlay here shows without animation.
package showcase;

import android.animation.AnimatorListenerAdapter;

public class AnimatorAdapter extends AnimatorListenerAdapter {

    public AnimatorAdapter(Object listener, int kind) {
    }
}

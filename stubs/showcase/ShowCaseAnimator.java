// Stand-in for the coach-mark (showcase) library's IAnimationFactory as its fade factory implements it (not served here); S/E are the start/end listener types.
package showcase;

import android.graphics.Point;
import android.view.View;

public interface ShowCaseAnimator<S, E> {

    void fadeIn(ShowCaseView view, Point point, long duration, S startListener);

    void fadeOut(View view, Point point, long duration, E endListener);
}

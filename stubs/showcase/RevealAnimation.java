// Stand-in for the coach-mark (showcase) library's IAnimationFactory as its circular-reveal factory implements it (not served here); S/E are the start/end listener types.
package showcase;

import android.graphics.Point;
import android.view.View;

public interface RevealAnimation<S, E> {

    void revealFromPoint(ShowCaseView view, Point point, long duration, S startListener);

    void revealFromView(View view, Point point, long duration, E endListener);
}

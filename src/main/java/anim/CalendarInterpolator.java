package anim;

import android.view.animation.Interpolator;

/** Eases a calendar cell's indicator in with a small overshoot. */
public final class CalendarInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float t) {
        float s = t - 1.0f;
        return s * s * (2.0f * s + s + 2.0f) + 1.0f;
    }
}

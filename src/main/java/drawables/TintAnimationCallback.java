/*
 * Retints an animated drawable from its owner's TintState. When an animation starts, it applies
 * one colour picked from the tint list for the stored state set, falling back to the list's
 * default colour. When the animation ends, it restores the full tint list so state changes
 * recolour the drawable again. Nothing is applied while the tint list is null.
 */
package drawables;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;
import app.tint.TintHolder;
import app.tint.TintState;

public final class TintAnimationCallback extends Animatable2.AnimationCallback {

    public final TintHolder owner;

    public TintAnimationCallback(TintHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        final TintState state = owner.state;
        final ColorStateList tintList = state.tintList;
        if (tintList != null) {
            DrawableCompat.setTintList(drawable, tintList);
        }
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        final TintState state = owner.state;
        final ColorStateList tintList = state.tintList;
        if (tintList != null) {
            final int[] stateSet = state.stateSet;
            final int defaultColor = tintList.getDefaultColor();
            DrawableCompat.setTint(drawable, tintList.getColorForState(stateSet, defaultColor));
        }
    }
}

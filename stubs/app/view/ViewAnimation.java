// Stand-in for AndroidX's ViewPropertyAnimatorCompat in the form these internals call: fades a view and tells the listener.
package app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.animation.ViewAnimationListener;

public final class ViewAnimation {
    private final ViewPropertyAnimator animator;

    public ViewAnimation(View view) {
        this.animator = view.animate();
    }

    public void alpha(float value) {
        animator.alpha(value);
    }

    public void cancel() {
        animator.cancel();
    }

    /**
     * A cancel is not passed on, unlike ViewPropertyAnimatorCompat, which calls the listener's
     * onAnimationCancel.
     */
    public void setListener(final ViewAnimationListener listener) {
        animator.setListener(listener == null ? null : new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }
        });
    }
}

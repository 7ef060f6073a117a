/*
 * Animation listener for fades of the delegate's action mode view, where kind chooses both the
 * target type and the branch that runs. For kinds 0 and 1, the view is made visible at start; at
 * end it is set to full alpha, the listener is detached and fadeAnimator is cleared. Any other
 * kind does nothing at start. At end it hides the view, dismisses the popup or reapplies the
 * parent's insets, clears the animator and reapplies the sub-decor's insets.
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

import app.animation.ViewAnimationListener;
import app.view.InsetsDispatcher;

public final class AnimationListenerAdapter extends ViewAnimationListener {
    public final int kind;
    /**
     * Cast according to kind: ActionModePopupShower for 0, WindowDelegate for 1,
     * ActionModeCallbackWrapper for anything else; a mismatched pair fails at the cast.
     */
    public final Object target;

    public AnimationListenerAdapter(
            int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd() {
        switch (kind) {
            case 0:
                ((ActionModePopupShower) target).delegate.actionModeView.setAlpha(1.0f);

                WindowDelegate popupDelegate = ((ActionModePopupShower) target).delegate;
                // setListener(null) detaches this listener from the finished animation, and
                // nulling fadeAnimator marks that no fade is running.
                popupDelegate.fadeAnimator.setListener(null);
                popupDelegate.fadeAnimator = null;
                return;
            case 1:
                WindowDelegate delegate = (WindowDelegate) target;
                delegate.actionModeView.setAlpha(1.0f);

                delegate.fadeAnimator.setListener(null);
                delegate.fadeAnimator = null;
                return;
            default:
                // Relies on fadeAnimator still holding this animation; the destroy path stores it
                // before setting this listener.
                WindowDelegate modeDelegate = ((ActionModeCallbackWrapper) target).delegate;
                modeDelegate.actionModeView.setVisibility(View.GONE);

                PopupWindow popupWindow = ((ActionModeCallbackWrapper) target).delegate.actionModePopup;
                // With a popup, dismissing it suffices; without one, the parent is asked to
                // reapply insets, but only when the parent is a View.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (modeDelegate.actionModeView.getParent() instanceof View) {
                    InsetsDispatcher.requestApplyInsets((View) modeDelegate.actionModeView.getParent());
                }
                ((ActionModeCallbackWrapper) target).delegate.actionModeView.e();

                ((ActionModeCallbackWrapper) target).delegate.fadeAnimator.setListener(null);
                ((ActionModeCallbackWrapper) target).delegate.fadeAnimator = null;

                // Runs after the mode view is hidden, so the sub-decor's insets no longer count
                // it.
                InsetsDispatcher.requestApplyInsets(((ActionModeCallbackWrapper) target).delegate.subDecor);
                return;
        }
    }

    @Override
    public void onAnimationStart() {
        switch (kind) {
            case 0:
                ((ActionModePopupShower) target).delegate.actionModeView.setVisibility(View.VISIBLE);
                return;
            case 1:
                WindowDelegate delegate = (WindowDelegate) target;
                delegate.actionModeView.setVisibility(View.VISIBLE);
                // Once the view is visible its parent reapplies insets, but only when that parent
                // is a View; both paths return.
                if (delegate.actionModeView.getParent() instanceof View) {
                    InsetsDispatcher.requestApplyInsets((View) delegate.actionModeView.getParent());
                    return;
                }
                return;
            default:
                return;
        }
    }
}

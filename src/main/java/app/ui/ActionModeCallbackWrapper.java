/*
 * Wraps a selection-mode callback so the owning window delegate can react around the mode's
 * lifecycle. Create and item-click calls go straight to the wrapped callback. Prepare first asks
 * the sub-decor to reapply insets. On destroy, the wrapped callback runs first. Then any pending
 * popup show is cancelled and the mode view fades out through an end listener. Finally the host is
 * told the mode finished, the delegate's mode is cleared, and insets and the back callback are
 * refreshed.
 */
package app.ui;

import android.view.MenuItem;
import android.view.ViewGroup;

import app.menu.PanelMenu;
import app.mode.ModeCallback;
import app.mode.ModeSession;
import app.selection.SelectionModeCallback;
import app.view.InsetsDispatcher;
import app.view.ViewAnimation;
import app.view.ViewSupport;

public final class ActionModeCallbackWrapper implements ModeCallback {
    public final ModeCallback callback;

    /**
     * Shared with AnimationListenerAdapter, which reads and clears the same delegate fields (mode
     * view, popup, fadeAnimator, sub-decor) when the fade ends.
     */
    public final WindowDelegate delegate;

    public ActionModeCallbackWrapper(WindowDelegate windowDelegate, SelectionModeCallback selectionCallback) {
        this.delegate = windowDelegate;
        this.callback = selectionCallback;
    }

    @Override
    public final boolean onCreateMode(ModeSession session, PanelMenu menu) {
        return this.callback.onCreateMode(session, menu);
    }

    @Override
    public final boolean onModeItemClicked(ModeSession session, MenuItem menuItem) {
        return this.callback.onModeItemClicked(session, menuItem);
    }

    @Override
    public final boolean onPrepareMode(ModeSession session, PanelMenu menu) {
        InsetsDispatcher.requestApplyInsets(this.delegate.subDecor);
        return this.callback.onPrepareMode(session, menu);
    }

    @Override
    public final void onDestroyMode(ModeSession session) {
        this.callback.onDestroyMode(session);
        WindowDelegate owner = this.delegate;
        if (owner.actionModePopup != null) {
            // The show runnable is removed only when a popup exists, so a popup scheduled but not
            // yet shown does not appear after the mode ends.
            owner.window.getDecorView().removeCallbacks(owner.showActionModePopup);
        }
        if (owner.actionModeView != null) {
            ViewAnimation running = owner.fadeAnimator;
            // A fade still running is cancelled before the new one replaces it in fadeAnimator.
            if (running != null) {
                running.cancel();
            }
            ViewAnimation fadeOut = ViewSupport.animate(owner.actionModeView);
            fadeOut.alpha(0.0f);
            owner.fadeAnimator = fadeOut;
            // Kind 2 selects the adapter's end branch, which hides the mode view, dismisses the
            // popup or reapplies parent insets, and clears fadeAnimator.
            fadeOut.setListener(new AnimationListenerAdapter(2, this));
        }
        ActionModeHostCallback hostCallback = this.delegate.hostCallback;
        if (hostCallback != null) {
            hostCallback.onActionModeFinished();
        }
        // The mode is cleared only after the host is notified, and before the inset and
        // back-callback refresh that depend on it.
        this.delegate.actionMode = null;
        ViewGroup viewGroup = this.delegate.subDecor;

        InsetsDispatcher.requestApplyInsets(viewGroup);
        this.delegate.updateBackCallback();
    }
}

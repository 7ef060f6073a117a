// Stand-in for an AppCompat window-delegate internal (package-private in the served appcompat): the window delegate's state and the calls these internals make.
package app.ui;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import app.menu.PanelMenu;
import app.view.ContextBarView;
import app.view.SystemInsets;
import app.view.ViewAnimation;

public class WindowDelegate {
    public Window window;
    public ViewGroup subDecor;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public ContextBarView actionModeView;
    public ViewAnimation fadeAnimator;
    public ActionModeHostCallback hostCallback;
    public Object actionMode;
    public boolean hasActionBar, destroyed;
    public PanelState[] panels;

    public Window.Callback getWindowCallback() {
        return window == null ? null : window.getCallback();
    }

    public void updateBackCallback() {
    }

    public void notifyPanelClosed(int featureId, PanelState panel, PanelMenu menu) {
    }

    /**
     * closePanel has an empty body here, unlike AppCompat, which dismisses the panel's window and
     * marks it closed.
     */
    public void closePanel(PanelState panel, boolean doCallback) {
    }

    public int updateStatusGuard(SystemInsets insets, Rect rect) {
        return insets == null ? 0 : insets.getTop();
    }
}

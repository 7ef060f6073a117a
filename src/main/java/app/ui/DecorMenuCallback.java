/*
 * Bridges menu presenter events and inset dispatch to the owning window delegate. When a root menu
 * opens, the window callback is notified with feature id 108, but only if the delegate has an
 * action bar, has a callback and is not destroyed. On close, the delegate's panels are searched
 * linearly for the one holding the root menu, and that panel is closed. Inset application lets the
 * delegate adjust the top inset for its status guard before the view applies it.
 */
package app.ui;

import android.view.View;
import android.view.Window;

import app.menu.MenuPresenterCallback;
import app.menu.PanelMenu;
import app.view.InsetsListener;
import app.view.SystemInsets;
import app.view.ViewSupport;

public final class DecorMenuCallback implements InsetsListener, MenuPresenterCallback {
    public final WindowDelegate delegate;

    public DecorMenuCallback(WindowDelegate windowDelegate) {
        this.delegate = windowDelegate;
    }

    @Override
    public final boolean onOpenSubMenu(PanelMenu menu) {
        Window.Callback callback;
        // Submenus return true without notifying; the callback is fetched only after the menu and
        // action bar checks pass, and a null callback skips the call.
        if (menu == menu.getRootMenu() && this.delegate.hasActionBar && (callback = this.delegate.getWindowCallback()) != null && !this.delegate.destroyed) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    @Override
    public final void onCloseMenu(PanelMenu menu, boolean closing) {
        PanelMenu root = menu.getRootMenu();
        int i = 0;
        // A submenu close is redirected to its root menu, since panels are matched by the menu
        // they hold.
        boolean isSubMenu = root != menu;
        WindowDelegate owner = this.delegate;
        if (isSubMenu) {
            menu = root;
        }
        PanelState[] panels = owner.panels;
        // A null panels array counts as empty, so no panel is found and nothing closes.
        int length = panels != null ? panels.length : 0;
        PanelState panel;
        while (true) {
            if (i >= length) {
                panel = null;
                break;
            }
            panel = panels[i];
            if (panel != null && panel.menu == menu) {
                break;
            }
            i++;
        }
        if (panel != null) {
            if (isSubMenu) {
                // For a submenu the panel is reported closed with the root menu and then closed
                // with true, whatever closing was passed.
                owner.notifyPanelClosed(panel.featureId, panel, root);
                owner.closePanel(panel, true);
                return;
            }
            this.delegate.closePanel(panel, closing);
        }
    }

    @Override
    public final SystemInsets onApplyInsets(View view, SystemInsets insets) {
        int top = insets.getTop();
        WindowDelegate owner = this.delegate;
        // updateStatusGuard returns the top inset to use. If top 63 comes back as 0, a copy with
        // top 0 and the other sides unchanged is applied; an equal top passes the original insets
        // through.
        int newTop = owner.updateStatusGuard(insets, null);
        if (top != newTop) {
            insets =
                    insets.replace(insets.getLeft(), newTop, insets.getRight(), insets.getBottom());
        }
        return ViewSupport.applyInsets(view, insets);
    }
}

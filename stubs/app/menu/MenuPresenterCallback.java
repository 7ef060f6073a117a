// Stand-in for an AppCompat window-delegate internal (package-private in the served appcompat): the callback of a menu presenter.
package app.menu;

public interface MenuPresenterCallback {
    boolean onOpenSubMenu(PanelMenu menu);

    void onCloseMenu(PanelMenu menu, boolean allMenusAreClosing);
}

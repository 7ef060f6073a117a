// Stand-in for an AppCompat menu internal (package-private/restricted in the served appcompat): the callback of a menu presenter.
package menu;

public interface MenuPresenterCallback {
    void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onSubMenuSelected(MenuBuilder subMenu);
}

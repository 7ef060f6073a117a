// Stand-in for an AppCompat menu internal (package-private/restricted in the served appcompat): the callback of a menu.
package menu;

import android.view.MenuItem;

public interface MenuCallback {
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onPanelOpened(MenuBuilder menu);
}

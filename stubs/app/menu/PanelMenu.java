// Stand-in for an AppCompat window-delegate internal (package-private in the served appcompat): a panel menu (MenuBuilder).
package app.menu;

import android.content.Context;
import android.view.MenuItem;

public class PanelMenu extends androidx.appcompat.view.menu.MenuBuilder {
    public PanelMenu root;

    public PanelMenu(Context context) {
        super(context);
    }

    public PanelMenu getRootMenu() {
        return root == null ? this : root;
    }
}

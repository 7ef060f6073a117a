// Stand-in for an AppCompat window-delegate internal (package-private in the served appcompat): the state of one menu panel.
package app.ui;

import app.menu.PanelMenu;

public class PanelState {
    public int featureId;
    public PanelMenu menu;
}

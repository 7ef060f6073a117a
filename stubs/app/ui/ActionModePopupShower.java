// Stand-in for an AppCompat window-delegate internal (package-private in the served appcompat): the task that shows the action mode popup.
package app.ui;

public class ActionModePopupShower {
    public WindowDelegate delegate;
}

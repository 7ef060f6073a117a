// Stand-in for an AppCompat window-delegate internal (package-private in the served appcompat): the host callback told when an action mode ends.
package app.ui;

public interface ActionModeHostCallback {
    void onActionModeFinished();
}

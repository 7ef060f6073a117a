// Stand-in for an AppCompat window-delegate internal (package-private in the served appcompat): the action mode callback of a text selection.
package app.selection;

import app.mode.ModeCallback;

public interface SelectionModeCallback extends ModeCallback {
}

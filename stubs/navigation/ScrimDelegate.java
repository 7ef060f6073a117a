// Stand-in for a Material navigation-view internal (private in the served material): the menu presenter's inset handling.
package navigation;

import android.view.View;

public class ScrimDelegate {
    public int topInset;
    public View contentView;
    public View menuView;

    public void applyTopInset() {
    }
}

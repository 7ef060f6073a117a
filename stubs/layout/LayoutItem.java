// Stand-in for a library font entry (not served): priority and enabled state.
package layout;

public class LayoutItem {
    public int priority;
    public boolean enabled;
}

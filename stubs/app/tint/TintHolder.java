// Stand-in for AppCompat's tint holder internal (not accessible).
package app.tint;

public class TintHolder {
    public final TintState state = new TintState();
}

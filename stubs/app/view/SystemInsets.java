// Stand-in for AndroidX's WindowInsetsCompat in the form these internals call: system window insets.
package app.view;

/**
 * Only system window insets are kept; WindowInsetsCompat carries other kinds too.
 */
public final class SystemInsets {
    private final int left, top, right, bottom;

    public SystemInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public SystemInsets replace(int left, int top, int right, int bottom) {
        return new SystemInsets(left, top, right, bottom);
    }
}

// Stand-in for an internal of a Play services client (not served): its null check.
package app.service;

public final class Guards {
    public static void ensure(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}

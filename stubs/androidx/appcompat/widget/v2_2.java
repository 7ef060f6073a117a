// Stand-in for an internal of a toString helper (optimizer name, not served): one value in its chain.
package androidx.appcompat.widget;

public final class v2_2 {
    public Object b;
    public v2_2 c;

    public v2_2(int unused) {
    }
}

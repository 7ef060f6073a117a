package androidx.recyclerview.widget;

/** The app's file information pair: display name c and size b in bytes. */
public final class c_2 {
    public final Object c;
    public final long b;

    public c_2(String name, long size) {
        this.c = name;
        this.b = size;
    }
}

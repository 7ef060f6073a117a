// Stand-in for Material's side-sheet settling task (internal, optimizer-merged name): nothing to continue outside the library.
package androidx.activity;

public final class d_2 implements Runnable {
    public final int kind;
    public final Object owner;

    public d_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}

// Stand-in for Material's bottom-sheet and side-sheet settling tasks (internal, optimizer-merged): nothing to continue outside the library.
package analytics;

public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public IndexedRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}

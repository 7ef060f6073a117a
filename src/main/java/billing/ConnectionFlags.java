/*
 * Two mutable flags: ready is supplied by the caller, and enabled starts true.
 */
package billing;

public final class ConnectionFlags {
    public boolean ready;
    public boolean enabled = true;

    public ConnectionFlags(boolean ready) {
        this.ready = ready;
    }
}

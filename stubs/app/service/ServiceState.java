// Stand-in for an internal of a Play services client (not served): the busy state of a client.
package app.service;

public class ServiceState {
    public final Object lock = new Object();
    public boolean busy;
}

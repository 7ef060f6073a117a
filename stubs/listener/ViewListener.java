// Stand-in for a marker interface of Material internals (not served under this name); declares nothing.
package listener;

public interface ViewListener {
}

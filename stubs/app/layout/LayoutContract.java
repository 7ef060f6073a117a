// Stand-in for a marker interface of a layout library internal (not served); declares nothing.
package app.layout;

public interface LayoutContract {
}

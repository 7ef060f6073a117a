// Stand-in for an AppCompat menu internal (package-private/restricted in the served appcompat): a menu with a root that can be closed.
package menu;

public class MenuBuilder {
    public MenuBuilder root;
    public boolean closed;

    public MenuBuilder getRoot() {
        return root == null ? this : root;
    }

    public void close(boolean allMenusAreClosing) {
        closed = true;
    }
}

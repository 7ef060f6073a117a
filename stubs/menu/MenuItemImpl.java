// Stand-in for an AppCompat menu internal (package-private/restricted in the served appcompat): a submenu with the item that opened it.
package menu;

public class MenuItemImpl extends MenuBuilder {
    public final Item item = new Item();

    public static final class Item {
        public int itemId;
    }
}

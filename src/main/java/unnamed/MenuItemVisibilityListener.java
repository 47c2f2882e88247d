package unnamed;

/**
 * The visibility listener registered for a menu item; item is the item (an OwnedMenuItem).
 */
public final class MenuItemVisibilityListener {
    public Object item;
}

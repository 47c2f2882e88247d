package unnamed;

/**
 * The visibility listener registered for a menu item; b is the item (an xd0).
 */
public final class hq0 {
    public Object b;
}

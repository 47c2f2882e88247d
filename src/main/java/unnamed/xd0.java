package unnamed;

/**
 * A menu item; n is its menu.
 */
public final class xd0 {
    public td0 n;
}

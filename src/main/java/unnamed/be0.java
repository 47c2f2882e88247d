package unnamed;

/**
 * The menu item wrapper a yd0 belongs to.
 */
public final class be0 {
}

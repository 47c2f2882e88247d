package unnamed;

/**
 * A menu item; menu is its menu.
 */
public final class OwnedMenuItem {
    public MenuStaleness menu;
}

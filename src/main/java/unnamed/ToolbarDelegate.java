package unnamed;

/** A toolbar's action menu presenter: its menu and the callback told of submenus. */
public final class ToolbarDelegate {
    public MenuModel menu;
    public MenuCallback callback;
}

package unnamed;

/** Told when a menu opens or closes (AppCompat's MenuPresenter callback). */
public interface MenuCallback {
    void onMenuStateChanged(MenuModel menu, boolean allMenusAreClosing);

    boolean openMenu(MenuModel subMenu);
}

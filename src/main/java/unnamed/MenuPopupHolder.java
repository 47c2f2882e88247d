package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * One level of a cascading menu: its window, its menu and the direction it opened in (position:
 * 1 right, 0 left).
 */
public final class MenuPopupHolder {
    public final MenuPopupWindow helper;
    public final MenuBuilder menu;
    public final int position;

    public MenuPopupHolder(MenuPopupWindow helper, MenuBuilder menu, int position) {
        this.helper = helper;
        this.menu = menu;
        this.position = position;
    }
}

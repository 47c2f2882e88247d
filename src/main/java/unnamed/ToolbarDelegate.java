package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/** A toolbar's action menu presenter: its menu and the callback told of submenus. */
public final class ToolbarDelegate {
    public MenuBuilder menu;
    public MenuPresenter.Callback callback;
}

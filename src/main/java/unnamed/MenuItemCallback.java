package unnamed;

import android.view.MenuItem;

/** Told of a menu's item clicks and its dismissal (AppCompat's MenuBuilder callback). */
public interface MenuItemCallback {
    boolean onMenuItemClicked(MenuModel menu, MenuItem item);

    void onMenuDismissed(MenuModel menu);
}

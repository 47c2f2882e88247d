package unnamed;

import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;

/**
 * Listeners of a CascadingMenuPopup (target). Kind 3 follows the anchor's layout: a non-modal
 * cascade moves with its anchor and closes when the anchor is hidden. Kind 8 follows hovering: a
 * submenu opens 200 ms after its item is hovered, and deeper levels close.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener, MenuItemHoverListener {
    public final int kind;
    public final CascadingMenuPopup target;

    public GlobalLayoutListener(int kind, CascadingMenuPopup target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        CascadingMenuPopup popup = target;
        if (!popup.isShowing() || ((MenuPopupHolder) popup.showingPopups.get(0)).helper.modal) {
            return;
        }
        View anchor = popup.attachedView;
        if (anchor == null || !anchor.isShown()) {
            popup.dismiss();
            return;
        }
        for (Object holder : popup.showingPopups) {
            ((MenuPopupHolder) holder).helper.show();
        }
    }

    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem item) {
        target.handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onItemHoverEnter(final MenuBuilder menu, final MenuItem item) {
        target.handler.removeCallbacksAndMessages(null);
        int size = target.showingPopups.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (((MenuPopupHolder) target.showingPopups.get(i)).menu == menu) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        final MenuPopupHolder next = index + 1 < size ? (MenuPopupHolder) target.showingPopups.get(index + 1) : null;
        target.handler.postAtTime(() -> {
            if (next != null) {
                next.menu.close(false);
            }
            if (item.isEnabled() && item.hasSubMenu()) {
                // Flag 4 keeps the parent menu open while the submenu shows.
                menu.performItemAction(item, 4);
            }
        }, menu, SystemClock.uptimeMillis() + 200);
    }
}

/*
 * Reports hover changes over menu rows. Each hover event's pointer is mapped to an adapter item
 * and remembered in hoveredItem. An exit for the old item, then an enter for the new one, is sent
 * only when the two differ. After any header wrapper is removed, the adapter must be a
 * MenuAdapter, or the cast fails.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.MenuItemHoverListener;

/**
 * The list of a MenuPopupHelper. It tells hoverListener, when there is one, as the pointer enters
 * or leaves a menu item.
 */
public final class PopupListView extends ListView {
    public final MenuItemHoverListener hoverListener;
    public MenuItem hoveredItem;

    public PopupListView(Context context, MenuItemHoverListener hoverListener) {
        super(context);
        this.hoverListener = hoverListener;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        ListAdapter adapter = getAdapter();
        if (hoverListener != null && adapter != null) {
            int headers = 0;
            // pointToPosition counts header rows, so with 2 headers a pointer on list row 3 is
            // menu item 1.
            if (adapter instanceof HeaderViewListAdapter) {
                headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            MenuAdapter menuAdapter = (MenuAdapter) adapter;
            MenuItem item = null;
            // A hover-exit event leaves item null, so leaving the list sends an exit for the
            // hovered item and clears it.
            if (event.getAction() != MotionEvent.ACTION_HOVER_EXIT) {
                int position = pointToPosition((int) event.getX(), (int) event.getY()) - headers;
                if (position >= 0 && position < menuAdapter.getCount()) {
                    item = menuAdapter.getItem(position);
                }
            }
            if (item != hoveredItem) {
                if (hoveredItem != null) {
                    hoverListener.onItemHoverExit(menuAdapter.menu, hoveredItem);
                }
                hoveredItem = item;
                if (item != null) {
                    hoverListener.onItemHoverEnter(menuAdapter.menu, item);
                }
            }
        }
        return super.onHoverEvent(event);
    }
}

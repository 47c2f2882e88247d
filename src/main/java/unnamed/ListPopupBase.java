/*
 * Supplies shared behaviour for popups that list a MenuBuilder's items. It offers a width measure
 * for sizing the list, forwards item clicks to the menu, and gives fixed answers for presenter
 * calls a popup does not use. Subclasses provide the menu, anchor, gravity, offsets, icon and
 * dismiss settings through the abstract setters. onItemClick expects the list's adapter to be a
 * MenuAdapter, possibly wrapped in a HeaderViewListAdapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;

public abstract class ListPopupBase
        implements PopupController,

        MenuPresenter,
        AdapterView.OnItemClickListener {

    public Rect popupBounds;


    /** Returns the widest measured item width, capped at maxWidth. */
    public static int measureContentWidth(ListAdapter listAdapter, Context context, int maxWidth) {
        // Unspecified specs let each item report its natural width instead of a width limited by a
        // parent.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int count = listAdapter.getCount();
        FrameLayout frameLayout = null;
        View view = null;
        int widest = 0;
        // Tracks the view type of the last item, so a view is reused as convertView only for an
        // item of the same type; a type change drops it.
        int viewType = 0;
        for (int i = 0; i < count; i++) {
            int itemType = listAdapter.getItemViewType(i);
            if (itemType != viewType) {
                view = null;
                viewType = itemType;
            }
            // One FrameLayout is created lazily and serves as the parent for every getView call;
            // an empty adapter never creates it and the method returns 0.
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            }
            view = listAdapter.getView(i, view, frameLayout);
            view.measure(widthSpec, heightSpec);
            int width = view.getMeasuredWidth();
            // Stops at the first item reaching the cap. For example, with maxWidth 300 and widths
            // 120, 350, the result is 300 and later items are not measured.
            if (width >= maxWidth) {
                return maxWidth;
            }
            if (width > widest) {
                widest = width;
            }
        }
        return widest;
    }


    @Override
    public final boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        // Returning false from both action-view calls reports that the popup did not handle them.
        return false;
    }


    @Override
    public final boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }


    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
    }


    /** A popup shows its menu in its own list, not in a MenuView. */
    @Override
    public final MenuView getMenuView(ViewGroup root) {
        throw new UnsupportedOperationException("A popup menu shows its items in its own list");
    }


    @Override
    public final int getId() {
        // Every popup reports id 0, and onSaveInstanceState returns null, so no state is saved or
        // restored.
        return 0;
    }


    @Override
    public final Parcelable onSaveInstanceState() {
        return null;
    }


    @Override
    public final void onRestoreInstanceState(Parcelable state) {
    }


    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        MenuAdapter menuAdapter;
        // The adapter must be a ListAdapter, and after any unwrapping a MenuAdapter, or the cast
        // throws ClassCastException.
        Adapter listAdapter = (ListAdapter) adapterView.getAdapter();
        // A header-wrapped adapter is unwrapped to reach the menu. The item is still read from the
        // outer adapter, so position counts headers.
        if (listAdapter instanceof HeaderViewListAdapter) {
            menuAdapter = (MenuAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            menuAdapter = (MenuAdapter) listAdapter;
        }
        // Passes flag 4 for a CascadingMenuPopup and 0 otherwise.
        menuAdapter.menu.performItemAction((MenuItem) listAdapter.getItem(position), this, !(this instanceof CascadingMenuPopup) ? 0 : 4);
    }


    /**
     * Subclasses receive here the menu whose items the popup lists.
     */
    public abstract void setMenu(MenuBuilder menu);


    public abstract void setAnchorView(View anchor);


    public abstract void setForceShowIcon(boolean forceShow);


    public abstract void setGravity(int gravity);


    public abstract void setHorizontalOffset(int offset);


    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);


    public abstract void setOverlapAnchor(boolean overlapAnchor);


    public abstract void setVerticalOffset(int offset);
}

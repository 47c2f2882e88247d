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

/**
 * Base for list-backed popup menus. It supplies item-click dispatch and width measuring, and
 * leaves placement setters to subclasses.
 */
public abstract class ListPopupBase
        implements PopupController,

        MenuPresenter,
        AdapterView.OnItemClickListener {

    public Rect popupBounds;


    /** Returns the widest measured item width, capped at n. */
    public static int measureContentWidth(ListAdapter listAdapter, Context context, int n) {
        // Unspecified specs let each item report its natural width.
        int n2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int n3 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int n4 = listAdapter.getCount();
        FrameLayout frameLayout = null;
        View view = null;
        int n5 = 0;
        int n6 = 0;
        // A row view is reused only while the item view type stays the same. It is dropped when
        // the type changes, so getView never receives a view of another type.
        for (int i = 0; i < n4; i++) {
            int n7 = listAdapter.getItemViewType(i);
            if (n7 != n6) {
                view = null;
                n6 = n7;
            }
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            }
            view = listAdapter.getView(i, view, frameLayout);
            view.measure(n2, n3);
            int width = view.getMeasuredWidth();
            // Stops at the first item reaching the cap. For example, with n 300 and widths 120,
            // 350, the result is 300 and later items are not measured.
            if (width >= n) {
                return n;
            }
            if (width > n5) {
                n5 = width;
            }
        }
        return n5;
    }


    @Override
    public final boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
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
    public final void onItemClick(AdapterView adapterView, View view, int n, long l) {
        MenuAdapter menuAdapter;
        Adapter listAdapter = (ListAdapter) adapterView.getAdapter();
        // A header-wrapped adapter is unwrapped to reach the menu. The item is still read from the
        // outer adapter, so position n counts headers.
        if (listAdapter instanceof HeaderViewListAdapter) {
            menuAdapter = (MenuAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            menuAdapter = (MenuAdapter) listAdapter;
        }
        // Passes flag 4 for a CascadingMenuPopup and 0 otherwise.
        menuAdapter.menu.performItemAction((MenuItem) listAdapter.getItem(n), this, !(this instanceof CascadingMenuPopup) ? 0 : 4);
    }


    public abstract void setMenu(MenuBuilder var1);


    public abstract void setAnchorView(View var1);


    public abstract void setForceShowIcon(boolean var1);


    public abstract void setGravity(int var1);


    public abstract void setHorizontalOffset(int var1);


    public abstract void setOnDismissListener(PopupWindow.OnDismissListener var1);


    public abstract void setOverlapAnchor(boolean var1);


    public abstract void setVerticalOffset(int var1);
}

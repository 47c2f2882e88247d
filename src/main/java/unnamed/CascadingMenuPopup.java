/*
 * Shows a menu and its submenus as a stack of popup windows, each opening beside the item that
 * opened it. Menus given to setMenu before anything is showing wait in pendingMenus until refresh
 * shows them; later ones go straight to showMenu, which appends a MenuPopupHolder to
 * showingPopups, so index 0 is the root and the last entry is the deepest submenu. direction
 * records which side the last submenu opened on and steers where the next one goes. Closing runs
 * through onCloseMenu, which drops the closed level after asking the next deeper one to close, and
 * once none remain it removes the listeners and calls the dismiss listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;

import com.xuetang.xt.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public final class CascadingMenuPopup extends ListPopupBase implements View.OnKeyListener, PopupWindow.OnDismissListener {

    /**
     * The view the attach listener was added to in refresh, kept so onCloseMenu removes the
     * listener from that same view even if anchorView has changed since.
     */
    public View attachedView;
    public final int defStyleAttr;
    /**
     * gravity resolved against the anchor's layout direction; setAnchorView and setGravity
     * recompute it, and showMenu uses it for placement.
     */
    public int absoluteGravity = 0;
    /**
     * 1 means the last popup opened to the right and 0 to the left; it starts at 1 for a
     * left-to-right anchor and 0 for a right-to-left one.
     */
    public int direction;
    public int gravity = 0;
    /**
     * The offsets in xOffset and yOffset are applied only when these flags were set by the
     * setters, and only to a popup that is not placed beside a parent item.
     */
    public boolean hasXOffset;
    public boolean hasYOffset;
    /**
     * When true, onCloseMenu clears the exit transition and animation style before dismissing, so
     * the window disappears without animating.
     */
    public boolean hasTouchInterceptor;
    public boolean forceShowIcon;
    /**
     * The larger of half the screen width and the pref dialog width dimension; on a 1080 px wide
     * screen that is 540 px unless the dimension is larger.
     */
    public final int menuMaxWidth;
    public final Context context;
    public final boolean overflowOnly;
    public int xOffset;
    public int yOffset;
    public final Handler handler;
    public MenuPresenter.Callback callback;
    public View anchorView;
    /**
     * Menus waiting for refresh, kept in the order setMenu received them.
     */
    public final ArrayList pendingMenus = new ArrayList();
    /**
     * Holders for the open popups, from the root at index 0 to the deepest submenu at the end.
     */
    public final ArrayList showingPopups = new ArrayList();
    /**
     * Added to the anchor's ViewTreeObserver in refresh and removed when the last popup closes.
     */
    public final GlobalLayoutListener globalLayoutListener = new GlobalLayoutListener(3, this);
    public final AttachStateListener attachListener = new AttachStateListener(this, 0);
    /**
     * Set as the hover listener of every popup window that showMenu creates.
     */
    public final GlobalLayoutListener itemHoverListener = new GlobalLayoutListener(8, this);
    public PopupWindow.OnDismissListener dismissListener;
    public boolean showTitle;
    /**
     * Null until refresh runs; a non-null value means globalLayoutListener has been added to it.
     */
    public ViewTreeObserver treeObserver;

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean isShowing() {
        // Only the root popup is checked, so an empty stack counts as not showing.
        return this.showingPopups.size() > 0 && ((MenuPopupHolder)this.showingPopups.get(0)).helper.popup.isShowing();
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
        // A submenu that is already open is not opened twice; its list just takes focus.
        Iterator iterator = this.showingPopups.iterator();

        while(iterator.hasNext()) {
            MenuPopupHolder holder = (MenuPopupHolder)iterator.next();
            if (subMenuBuilder == holder.menu) {
                holder.helper.listView.requestFocus();
                return true;
            }
        }

        // A submenu with no visible items is not opened, and false tells the caller nothing was
        // shown.
        if (subMenuBuilder.hasVisibleItems()) {
            this.setMenu(subMenuBuilder);
            if (this.callback != null) {
                this.callback.onOpenSubMenu(subMenuBuilder);
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setAnchorView(View anchor) {
        if (this.anchorView != anchor) {
            this.anchorView = anchor;
            // For example, START on a right-to-left anchor resolves to RIGHT.
            this.absoluteGravity = Gravity.getAbsoluteGravity(this.gravity, anchor.getLayoutDirection());
        }
    }

    @Override
    public final void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
    }

    @Override
    public final void dismiss() {
        // Walks a copy from the deepest popup to the root, because dismissing a window calls back
        // into onDismiss while the loop runs.
        int size = this.showingPopups.size();
        if (size > 0) {
            MenuPopupHolder[] holders = (MenuPopupHolder[])this.showingPopups.toArray(new MenuPopupHolder[size]);
            int i = size-1;

            for(;i >= 0; --i) {
                MenuPopupHolder holder = holders[i];
                MenuPopupWindow helper = holder.helper;
                if (helper.popup.isShowing()) {
                    helper.dismiss();
                }
            }
        }
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean closeAllMenus) {
        int size = this.showingPopups.size();
        // Linear search for the closed menu; index ends at -1 when it is not in the stack, and
        // then nothing happens.
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menuBuilder == ((MenuPopupHolder)this.showingPopups.get(index)).menu) {
                break;
            }
            index++;
        }

        if (index >= 0) {
            int nextIndex = index + 1;
            // The next deeper menu is closed first, with false so that closing it does not close
            // the whole cascade.
            if (nextIndex < this.showingPopups.size()) {
                ((MenuPopupHolder)this.showingPopups.get(nextIndex)).menu.close(false);
            }

            MenuPopupHolder holder = (MenuPopupHolder)this.showingPopups.remove(index);
            MenuBuilder menu = holder.menu;
            MenuPopupWindow helper = holder.helper;
            PopupWindow popup = helper.popup;

            menu.removeMenuPresenter(this);
            if (this.hasTouchInterceptor) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PopupWindowApi23Helper.setExitTransition(popup, null);
                }

                popup.setAnimationStyle(0);
            }

            helper.dismiss();
            // direction falls back to the side the new deepest popup opened on, or to the anchor's
            // layout direction when the stack is empty.
            int remaining = this.showingPopups.size();
            if (remaining > 0) {
                this.direction = ((MenuPopupHolder)this.showingPopups.get(remaining - 1)).position;
            } else {
                View anchor = this.anchorView;
                this.direction = anchor.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? 0 : 1;
            }

            // With the last popup gone, the whole cascade is torn down: remaining windows,
            // callback, layout listener, attach listener and the dismiss listener, in that order.
            if (remaining == 0) {
                this.dismiss();
                if (this.callback != null) {
                    this.callback.onCloseMenu(menuBuilder, true);
                }

                if (this.treeObserver != null) {
                    if (this.treeObserver.isAlive()) {
                        this.treeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener);
                    }

                    this.treeObserver = null;
                }

                this.attachedView.removeOnAttachStateChangeListener(this.attachListener);
                this.dismissListener.onDismiss();
                return;
            }

            // Closing the root menu passes the close on to the rest of the cascade.
            if (closeAllMenus) {
                ((MenuPopupHolder)this.showingPopups.get(0)).menu.close(false);
            }
        }
    }

    @Override
    public final void refresh() {
        // Only acts when nothing is showing, so a second refresh while open neither reshows
        // pending menus nor adds the listeners again.
        if (!this.isShowing()) {
            Iterator iterator = this.pendingMenus.iterator();

            while(iterator.hasNext()) {
                MenuBuilder menu = (MenuBuilder)iterator.next();
                this.showMenu(menu);
            }

            this.pendingMenus.clear();
            View anchor = this.anchorView;
            this.attachedView = anchor;
            if (anchor != null) {
                boolean firstObserver;
                // The layout listener is added only when there was no observer before, which keeps
                // repeated refreshes from adding it twice.
                if (this.treeObserver == null) {
                    firstObserver = true;
                } else {
                    firstObserver = false;
                }

                this.treeObserver = anchor.getViewTreeObserver();
                if (firstObserver) {
                    this.treeObserver.addOnGlobalLayoutListener(this.globalLayoutListener);
                }

                this.attachedView.addOnAttachStateChangeListener(this.attachListener);
            }

        }
    }

    @Override
    public final void setCallback(MenuPresenter.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            View anchor = this.anchorView;
            this.absoluteGravity = Gravity.getAbsoluteGravity(gravity, anchor.getLayoutDirection());
        }
    }

    @Override
    public final void setHorizontalOffset(int offset) {
        this.hasXOffset = true;
        this.xOffset = offset;
    }

    @Override
    public final void setMenu(final MenuBuilder menuBuilder) {
        // Registers this object as a presenter of the menu; onCloseMenu removes it again.
        menuBuilder.addMenuPresenter(this, this.context);
        if (this.isShowing()) {
            this.showMenu(menuBuilder);
        } else {
            this.pendingMenus.add(menuBuilder);
        }
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    @Override
    public final void setOverlapAnchor(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public final void setVerticalOffset(int offset) {
        this.hasYOffset = true;
        this.yOffset = offset;
    }

    @Override
    public final void updateMenuView(boolean cleared) {
        Iterator iterator = this.showingPopups.iterator();

        while(iterator.hasNext()) {
            MenuPopupHolder holder = (MenuPopupHolder)iterator.next();
            ListAdapter adapter = holder.helper.listView.getAdapter();
            // The list adapter is wrapped in a HeaderViewListAdapter once showMenu adds a title
            // header, so the MenuAdapter is unwrapped before it is notified.
            MenuAdapter menuAdapter = adapter instanceof HeaderViewListAdapter
                    ? (MenuAdapter)((HeaderViewListAdapter)adapter).getWrappedAdapter()
                    : (MenuAdapter)adapter;
            menuAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public final PopupListView getListView() {
        if (this.showingPopups.isEmpty()) {
            return null;
        }
        // Returns the list of the deepest popup, or null when none is open.
        return ((MenuPopupHolder)this.showingPopups.get(this.showingPopups.size() - 1)).helper.listView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Releasing the MENU key closes the whole cascade.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
            this.dismiss();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onDismiss() {
        // Scans from the root down and closes the menu of the first popup whose window is no
        // longer showing; if every window still shows, nothing is closed.
        int size = this.showingPopups.size();
        MenuPopupHolder dismissed = null;

        // Find the first popup that is no longer showing
        for (int i = 0; i < size; i++) {
            MenuPopupHolder holder = (MenuPopupHolder)this.showingPopups.get(i);
            if (!holder.helper.popup.isShowing()) {
                dismissed = holder;
                break;
            }
        }

        if (dismissed != null) {
            dismissed.menu.close(false);
        }
    }

    public CascadingMenuPopup(Context context, View anchorView, int defStyleAttr, boolean overflowOnly) {
        this.context = context;
        this.anchorView = anchorView;
        this.defStyleAttr = defStyleAttr;
        this.overflowOnly = overflowOnly;
        this.setForceShowIcon(false);
        // 1 for a left-to-right anchor, 0 for a right-to-left one, matching the encoding
        // onCloseMenu uses.
        this.direction = anchorView.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL ? 1 : 0;
        Resources resources = context.getResources();
        this.menuMaxWidth = Math.max(resources.getDisplayMetrics().widthPixels / 2,
                resources.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));
        this.handler = new Handler();
    }

    public final void showMenu(MenuBuilder menu) {
        LayoutInflater inflater = LayoutInflater.from(context);
        MenuAdapter adapter = new MenuAdapter(menu, inflater, this.overflowOnly, R.layout.abc_cascading_menu_item_layout);
        // The root popup follows forceShowIcon; a submenu reserves icon space only if one of its
        // visible items has an icon, and otherwise the adapter keeps its default.
        if (!this.isShowing() && this.forceShowIcon) {
            adapter.forceShowIcon = true;
        } else if (this.isShowing()) {
            // Keep icon spacing when any visible item has an icon
            boolean hasIcon = false;
            int size = menu.size();
            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible() && item.getIcon() != null) {
                    hasIcon = true;
                    break;
                }
            }
            adapter.forceShowIcon = hasIcon;
        }
        // Content width is measured from the items and capped at menuMaxWidth.
        int menuWidth = ListPopupBase.measureContentWidth(adapter, context, this.menuMaxWidth);
        MenuPopupWindow popupWindow = new MenuPopupWindow(context, null, this.defStyleAttr);
        popupWindow.hoverListener = this.itemHoverListener;
        popupWindow.itemClickListener = this;
        PopupWindow popup = popupWindow.popup;
        popup.setOnDismissListener(this);
        popupWindow.dropDownAnchorView = this.anchorView;
        popupWindow.dropDownGravity = this.absoluteGravity;
        popupWindow.modal = true;
        popup.setFocusable(true);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setAdapter(adapter);
        popupWindow.setContentWidth(menuWidth);
        popupWindow.dropDownGravity = this.absoluteGravity;
        MenuPopupHolder parentHolder;
        View parentItemView;
        // Placement beside a parent item is tried only when a popup is already open; the opener is
        // looked up in the deepest open menu.
        if (showingPopups.size() > 0) {
            parentHolder = (MenuPopupHolder)showingPopups.get(showingPopups.size() - 1);
            MenuBuilder parentMenu = parentHolder.menu;
            int size = parentMenu.size();
            MenuItem parentItem = null;
            // Find the item of the parent menu that opens this submenu
            for (int i = 0; i < size; i++) {
                MenuItem item = parentMenu.getItem(i);
                if (item.hasSubMenu() && menu == item.getSubMenu()) {
                    parentItem = item;
                    break;
                }
            }
            if (parentItem == null) {
                parentItemView = null;
            } else {
                PopupListView listView = parentHolder.helper.listView;
                ListAdapter listAdapter = listView.getAdapter();
                int headersCount;
                MenuAdapter menuAdapter;
                if (listAdapter instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter)listAdapter;
                    headersCount = headerAdapter.getHeadersCount();
                    menuAdapter = (MenuAdapter)headerAdapter.getWrappedAdapter();
                } else {
                    menuAdapter = (MenuAdapter)listAdapter;
                    headersCount = 0;
                }
                int count = menuAdapter.getCount();
                int position = -1;
                for (int i = 0; i < count; i++) {
                    if (parentItem == menuAdapter.getItem(i)) {
                        position = i;
                        break;
                    }
                }
                if (position != -1) {
                    // Converts the adapter position to a child index among the visible rows; for
                    // example position 4 with one header and first visible position 2 gives child
                    // 3. If the row is scrolled out of view, parentItemView stays null and the
                    // submenu is placed like a root popup.
                    int childIndex = position + headersCount - listView.getFirstVisiblePosition();
                    if (childIndex >= 0 && childIndex < listView.getChildCount()) {
                        parentItemView = listView.getChildAt(childIndex);
                    } else {
                        parentItemView = null;
                    }
                } else {
                    parentItemView = null;
                }
            }
        } else {
            parentItemView = null;
            parentHolder = null;
        }
        if (parentItemView != null) {
            // Touch modality is turned off through a reflected method up to API 28 and through the
            // public call from API 29; errors from the reflected call are ignored.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                Method method = MenuPopupWindow.setTouchModalMethod;
                if (method != null) {
                    try {
                        method.invoke(popup, Boolean.FALSE);
                    } catch (Exception e) {}
                }
            } else {
                PopupWindowApi29Helper.setTouchModal(popup, false);
            }
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.M) {
                PopupWindowApi23Helper.setEnterTransition(popup, null);
            }
            View lastListView = ((MenuPopupHolder)showingPopups.get(showingPopups.size() - 1)).helper.listView;
            int[] screenLocation = new int[2];
            lastListView.getLocationOnScreen(screenLocation);
            Rect displayFrame = new Rect();
            this.attachedView.getWindowVisibleDisplayFrame(displayFrame);
            // 1 opens the submenu to the right, 0 to the left
            int nextDirection;
            // Keeps going the same way while there is room. For example, with direction 1, a
            // parent list at x 600 that is 400 wide, a 300 wide menu and a frame right edge of
            // 1080, 600 + 400 + 300 = 1300 passes the edge, so the menu opens to the left. Going
            // left, it switches to the right only when x minus the menu width would fall below 0.
            if (this.direction == 1) {
                if (lastListView.getWidth() + screenLocation[0] + menuWidth > displayFrame.right) {
                    nextDirection = 0;
                } else {
                    nextDirection = 1;
                }
            } else if (screenLocation[0] - menuWidth >= 0) {
                nextDirection = 0;
            } else {
                nextDirection = 1;
            }
            boolean showOnRight = nextDirection == 1;
            this.direction = nextDirection;
            int parentOffsetY;
            int parentOffsetX;
            // From API 26 the parent item itself is the anchor, so no extra offset is needed;
            // older versions measure the item's screen offset from the main anchor, using right
            // edges when the gravity is RIGHT.
            if (sdk >= Build.VERSION_CODES.O) {
                popupWindow.dropDownAnchorView = parentItemView;
                parentOffsetY = 0;
                parentOffsetX = 0;
            } else {
                int[] anchorLocation = new int[2];
                this.anchorView.getLocationOnScreen(anchorLocation);
                int[] itemLocation = new int[2];
                parentItemView.getLocationOnScreen(itemLocation);
                if ((this.absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                    anchorLocation[0] = this.anchorView.getWidth() + anchorLocation[0];
                    itemLocation[0] = parentItemView.getWidth() + itemLocation[0];
                }
                parentOffsetX = itemLocation[0] - anchorLocation[0];
                parentOffsetY = itemLocation[1] - anchorLocation[1];
            }
            int horizontalOffset;
            // The horizontal offset moves the popup past the parent item's width to the right, or
            // back by the menu width to the left; with RIGHT gravity the offsets are measured from
            // right edges.
            if ((this.absoluteGravity & Gravity.RIGHT) == Gravity.RIGHT) {
                if (showOnRight) {
                    horizontalOffset = parentOffsetX + menuWidth;
                } else {
                    menuWidth = parentItemView.getWidth();
                    horizontalOffset = parentOffsetX - menuWidth;
                }
            } else if (showOnRight) {
                horizontalOffset = parentOffsetX + parentItemView.getWidth();
            } else {
                horizontalOffset = parentOffsetX - menuWidth;
            }
            popupWindow.horizontalOffset = horizontalOffset;
            // The popup overlaps its anchor and is shifted down by the parent item's vertical
            // offset.
            popupWindow.overlapAnchorSet = true;
            popupWindow.overlapAnchor = true;
            popupWindow.setVerticalOffset(parentOffsetY);
        } else {
            if (this.hasXOffset) {
                popupWindow.horizontalOffset = this.xOffset;
            }
            if (this.hasYOffset) {
                popupWindow.setVerticalOffset(this.yOffset);
            }
            // A root popup uses the explicit offsets, if any, and a copy of popupBounds as its
            // epicenter.
            Rect bounds = this.popupBounds;
            popupWindow.epicenterBounds = bounds != null ? new Rect(bounds) : null;
        }
        // The holder records the direction used here, and onCloseMenu restores direction from it.
        // It is added before show so isShowing and getListView already see the new level.
        showingPopups.add(new MenuPopupHolder(popupWindow, menu, this.direction));
        popupWindow.show();
        PopupListView listView = popupWindow.listView;
        listView.setOnKeyListener(this);
        // The title header is added only to the root popup, and only when showTitle is set and the
        // menu has a title; show is called again so the window takes the header into account.
        if (parentHolder == null && this.showTitle && menu.getHeaderTitle() != null) {
            FrameLayout header = (FrameLayout) inflater.inflate(R.layout.abc_popup_menu_header_item_layout, listView, false);
            TextView title = header.findViewById(android.R.id.title);
            header.setEnabled(false);
            title.setText(menu.getHeaderTitle());
            listView.addHeaderView(header, null, false);
            popupWindow.show();
        }
    }
}

/*
 * Adapts a MenuBuilder's items to a list view. items() is fetched again on every call, so count,
 * item and row always follow the menu's current list, and a row's id is its position. getView
 * reuses a recycled row or inflates itemLayout, then sets the title text, its enabled state and an
 * optional start icon.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import java.util.ArrayList;

/**
 * The rows of a popup menu: the menu's visible items (only those not shown as actions when
 * overflowOnly), each in itemLayout, whose android.R.id.title view shows the title and, when
 * forceShowIcon is set, the icon.
 */
public final class MenuAdapter extends BaseAdapter {
    public final MenuBuilder menu;
    public final LayoutInflater inflater;
    public final boolean overflowOnly;
    public final int itemLayout;
    public boolean forceShowIcon;

    public MenuAdapter(MenuBuilder menu, LayoutInflater inflater, boolean overflowOnly, int itemLayout) {
        this.menu = menu;
        this.inflater = inflater;
        this.overflowOnly = overflowOnly;
        this.itemLayout = itemLayout;
    }

    /**
     * Non-action items are the ones left for the overflow when overflowOnly is set.
     */
    private ArrayList<MenuItemImpl> items() {
        return overflowOnly ? menu.getNonActionItems() : menu.getVisibleItems();
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public MenuItemImpl getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are added or removed.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // A disabled item's row cannot be clicked, and its title is drawn disabled as well.
        return getItem(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is not attached here; the adapter view adds it itself.
            convertView = inflater.inflate(itemLayout, parent, false);
        }
        MenuItemImpl item = getItem(position);
        TextView title = convertView.findViewById(android.R.id.title);
        title.setText(item.getTitle());
        title.setEnabled(item.isEnabled());
        // Without forceShowIcon the start drawable is set to null, so a recycled row never keeps
        // an earlier item's icon.
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(forceShowIcon ? item.getIcon() : null, null, null, null);
        return convertView;
    }
}

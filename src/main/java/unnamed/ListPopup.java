package unnamed;

import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

/** A spinner's dropdown list: the list it shows and the adapter behind it. */
public final class ListPopup {
    public final ListPopupWindow popup;
    public AdapterView listView;
    public ListAdapter adapter;

    public ListPopup(ListPopupWindow popup, ListAdapter adapter) {
        this.popup = popup;
        this.adapter = adapter;
        this.listView = popup.getListView();
    }

    public void dismiss() {
        popup.dismiss();
    }
}

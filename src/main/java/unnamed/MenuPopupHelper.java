/*
 * Wraps a PopupWindow that shows adapter in a list dropped down from dropDownAnchorView. show()
 * builds the list lazily through createListView, which subclasses can override. dismiss() drops
 * the list, so the next show() builds a fresh one with the current adapter and click listener.
 * setAdapter updates a live list at once and otherwise only stores the adapter. show() copies
 * width, focus, overlap and epicenter into the window each time before showing or updating it, and
 * dismiss() also removes any pending resizeTask from the main-thread handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * A popup list dropped down from an anchor view: set the fields, then show(); show() on a showing
 * window moves it to the new place.
 */
public class MenuPopupHelper {
    public final Context context;
    public final PopupWindow popup;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ResizeTask resizeTask = new ResizeTask(this);
    public PopupListView listView;
    public ListAdapter adapter;
    public View dropDownAnchorView;
    public int dropDownGravity;
    public int horizontalOffset;
    public int verticalOffset;
    /**
     * Stays WRAP_CONTENT until setContentWidth gives a pixel width.
     */
    public int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public boolean modal;
    /**
     * overlapAnchor is applied only when this is set, so otherwise the window keeps its own
     * default.
     */
    public boolean overlapAnchorSet;
    public boolean overlapAnchor;
    public Rect epicenterBounds;
    public AdapterView.OnItemClickListener itemClickListener;

    public MenuPopupHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        this.popup = new PopupWindow(context, attrs, defStyleAttr);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    /** The window is as wide as the content plus its background's padding. */
    public void setContentWidth(int width) {
        // Example: content 200 with background padding 8 left and 8 right gives contentWidth 216;
        // with no background the width is stored unchanged.
        Drawable background = popup.getBackground();
        if (background != null) {
            Rect padding = new Rect();
            background.getPadding(padding);
            width += padding.left + padding.right;
        }
        contentWidth = width;
    }

    public void setVerticalOffset(int offset) {
        verticalOffset = offset;
    }

    /** The list the window shows its adapter in. */
    public PopupListView createListView() {
        return new PopupListView(context, null);
    }

    public void show() {
        // The list is created on the first show after construction or after a dismiss.
        if (listView == null) {
            listView = createListView();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
            listView.setFocusable(true);
            listView.setFocusableInTouchMode(true);
            listView.setOnScrollListener(new PopupScrollListener(this));
            popup.setContentView(listView);
        }
        popup.setWidth(contentWidth);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Takes focus only when modal, so a non-modal popup leaves key input with the window
        // behind it.
        popup.setFocusable(modal);
        popup.setOutsideTouchable(true);
        if (overlapAnchorSet) {
            popup.setOverlapAnchor(overlapAnchor);
        }
        popup.setEpicenterBounds(epicenterBounds);
        if (popup.isShowing()) {
            // A height of -1 keeps the current height, and a showing window is only moved and
            // resized; dropDownGravity is used only when it is first shown.
            popup.update(dropDownAnchorView, horizontalOffset, verticalOffset, contentWidth, -1);
        } else {
            popup.showAsDropDown(dropDownAnchorView, horizontalOffset, verticalOffset, dropDownGravity);
        }
    }

    public void dismiss() {
        popup.dismiss();
        // Clearing the content view and listView is what makes the next show() rebuild the list.
        popup.setContentView(null);
        listView = null;
        handler.removeCallbacks(resizeTask);
    }
}

/*
 * Watches scrolling of a menu popup's list, and when a touch scroll starts it runs the popup
 * helper's resize task right away.
 */
package unnamed;

import android.os.Handler;
import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener
        implements AbsListView.OnScrollListener {
    public final MenuPopupHelper owner;

    public PopupScrollListener(MenuPopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        MenuPopupHelper popupHelper = this.owner;
        // Nothing happens when the input method mode is INPUT_METHOD_NOT_NEEDED or no content is
        // set. Removing the posted task first keeps it from running again later.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if (popupHelper.popup.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED) {
                return;
            }
            if (popupHelper.popup.getContentView() != null) {
                Handler handler = popupHelper.handler;
                ResizeTask resizeTask = popupHelper.resizeTask;
                handler.removeCallbacks(resizeTask);
                resizeTask.run();
            }
        }
    }
}

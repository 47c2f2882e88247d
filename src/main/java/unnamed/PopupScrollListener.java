package unnamed;

import android.os.Handler;
import android.widget.AbsListView;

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
        if (scrollState == 1) {
            if (popupHelper.popup.getInputMethodMode() == 2) {
                return;
            }
            if (popupHelper.popup.getContentView() != null) {
                Handler handler = popupHelper.handler;
                ResizeTask resizeTask = popupHelper.resizeTask;
                // The posted copy is removed first, so the resize does not run twice.
                handler.removeCallbacks(resizeTask);
                resizeTask.run();
            }
        }
    }
}

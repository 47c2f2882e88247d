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
    public final void onScroll(AbsListView absListView, int n, int n2, int n3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int n) {
        MenuPopupHelper popupHelper = this.owner;
        if (n == 1) {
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

package unnamed;

import android.widget.PopupWindow;

/**
 * Lets a popup list that has more items than it shows grow over the input method area.
 */
public final class ResizeTask implements Runnable {
    public final MenuPopupHelper window;

    public ResizeTask(MenuPopupHelper window) {
        this.window = window;
    }

    @Override
    public void run() {
        PopupListView list = window.listView;
        if (list != null && list.isAttachedToWindow() && list.getCount() > list.getChildCount()) {
            window.popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            window.show();
        }
    }
}

package unnamed;

import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;

/** The window side of an action bar's menu: closing its action menu tells the window callback. */
public final class ToolbarWrapper {
    public final Window window;

    public ToolbarWrapper(Window window) {
        this.window = window;
    }

    public void closeActionMenu(MenuBuilder menu) {
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
        }
    }
}

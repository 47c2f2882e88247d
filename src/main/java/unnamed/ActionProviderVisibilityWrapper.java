package unnamed;

import android.view.ActionProvider;

public final class ActionProviderVisibilityWrapper implements ActionProvider.VisibilityListener {
    public final ActionProvider inner;
    public MenuItemVisibilityListener listener;

    public ActionProviderVisibilityWrapper(MenuItemWrapperIcs host, ActionProvider provider) {
        this.inner = provider;
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        MenuItemVisibilityListener holder = this.listener;
        // While listener is null visibility changes are ignored; otherwise the menu's
        // visibleItemsStale is set and onItemsChanged(true) runs.
        if (holder != null) {
            MenuStaleness menu = ((OwnedMenuItem) holder.item).menu;
            menu.visibleItemsStale = true;
            menu.onItemsChanged(true);
        }
    }
}

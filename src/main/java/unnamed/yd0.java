package unnamed;

import android.view.ActionProvider;

public final class yd0 implements ActionProvider.VisibilityListener {
    public final ActionProvider a;
    public hq0 b;

    public yd0(be0 host, ActionProvider provider) {
        this.a = provider;
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        hq0 holder = this.b;
        // While b is null visibility changes are ignored; otherwise menu h is set and p(true)
        // runs.
        if (holder != null) {
            td0 menu = ((xd0) holder.b).n;
            menu.h = true;
            menu.p(true);
        }
    }
}

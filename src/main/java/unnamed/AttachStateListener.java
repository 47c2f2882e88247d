package unnamed;

import android.view.View;

/**
 * Kind 0: when the anchor of a CascadingMenuPopup (target) leaves its window, the popup's layout
 * listener is removed from the anchor's tree, and this listener from the anchor.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final CascadingMenuPopup target;
    public final int kind;

    public AttachStateListener(CascadingMenuPopup target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        CascadingMenuPopup popup = target;
        if (popup.treeObserver != null) {
            if (!popup.treeObserver.isAlive()) {
                popup.treeObserver = view.getViewTreeObserver();
            }
            popup.treeObserver.removeGlobalOnLayoutListener(popup.globalLayoutListener);
        }
        view.removeOnAttachStateChangeListener(this);
    }
}

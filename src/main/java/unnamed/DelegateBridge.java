package unnamed;

import android.view.View;

/** A platform accessibility delegate that stands for an AccessibilityHelper. */
public final class DelegateBridge extends View.AccessibilityDelegate {
    public final AccessibilityHelper helper;

    public DelegateBridge(AccessibilityHelper helper) {
        this.helper = helper;
    }
}

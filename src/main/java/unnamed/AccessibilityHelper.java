package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;

/** A view's accessibility delegate (AccessibilityDelegateCompat), wrapping one already set. */
public class AccessibilityHelper extends AccessibilityDelegateCompat {
    public AccessibilityHelper() {
    }

    public AccessibilityHelper(View.AccessibilityDelegate original) {
        super(original);
    }
}

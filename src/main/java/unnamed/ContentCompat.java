package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/**
 * View helpers; they hand on to androidx ViewCompat where it has the public call.
 */
public abstract class ContentCompat {
    /** Per-view state kept weakly by view, as ViewCompat keeps its views' animators. */
    public static final WeakHashMap viewMap = new WeakHashMap();

    /** Hands content to the view's receiver; returns what it did not consume, or null. */
    public static ContentInfoCompat receiveContent(View view, ContentInfoCompat payload) {
        return ViewCompat.performReceiveContent(view, payload);
    }

    /** The view's platform accessibility delegate; the platform reports it from API 29. */
    public static View.AccessibilityDelegate getDelegate(View view) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? view.getAccessibilityDelegate() : null;
    }

    public static void setDelegate(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }

    /** Tells accessibility services that the view's content changed in the given ways. */
    public static void notifyChanged(View view, int changeTypes) {
        AccessibilityManager manager = (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        event.setContentChangeTypes(changeTypes);
        view.sendAccessibilityEventUnchecked(event);
    }
}

package unnamed;

import android.view.View;

/** Holds an overlay view that TaskRunnable 1 hides on close. */
public final class OverlayHolder {
    public View overlay;
}

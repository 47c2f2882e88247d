package unnamed;

import android.view.View;

/** Holds a panel that TaskRunnable 0 hides when its dialog closes. */
public final class PanelHolder {
    public View panel;
}

package unnamed;

import android.view.Window;

/**
 * Sets up a window, per platform level.
 */
public abstract class WindowConfigurator {
    public abstract void apply(Window window);
}

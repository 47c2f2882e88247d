package unnamed;

import android.view.Window;

public final class SecureWindowHelper extends WindowConfigurator {
    // Mode 3 lets the window always extend into the display cutout.
    @Override
    public void apply(Window window) {
        // getClass() makes a null window fail at once with NullPointerException.
        window.getClass();
        ViewLayoutHelper.setLayoutInDisplayCutoutMode(window.getAttributes(), 3);
    }
}

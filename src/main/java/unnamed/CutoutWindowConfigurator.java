/*
 * Configures a window so its content may be laid out into the display cutout area.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

public final class CutoutWindowConfigurator extends WindowConfigurator {
    // The window always extends into the display cutout.
    @Override
    public void apply(Window window) {
        // Throws on a null window before its attributes are read.
        window.getClass();
        ViewLayoutHelper.setLayoutInDisplayCutoutMode(window.getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS);
    }
}

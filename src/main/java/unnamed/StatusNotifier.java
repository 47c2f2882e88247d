package unnamed;

import tk.gardetor.Applic;

/**
 * Tells the screens that a sensor's state changed, so that they read it again.
 */
public abstract class StatusNotifier {
    public static void notifyChanged() {
        Applic.app.redraw();
    }
}

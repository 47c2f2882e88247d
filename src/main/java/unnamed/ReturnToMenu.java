package unnamed;

import tk.gardetor.MainActivity;

/**
 * Set while dialogs are opened from the main menu: closing such a dialog, when no other view is
 * to be restored, brings the menu back instead of leaving the bare graph.
 */
public final class ReturnToMenu {
    public static boolean enabled;

    public static void apply(MainActivity activity) {
        activity.setMenuShown(true);
    }
}

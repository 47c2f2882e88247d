/*
 * Runs one of several close-and-return routes, chosen by the action code, for a ContentView shown
 * on a MainActivity. Every route removes the target through Releaser.remove. Most routes then
 * return to the main screen or, when ReturnToMenu.enabled, to the menu, and code 2 also re-applies
 * the theme. The two constructors store the same three fields and differ only in argument order.
 */
package unnamed;

import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

public final class ActionRunnable implements Runnable {
    public final int action;

    public final ContentView target;

    public final MainActivity activity;

    public ActionRunnable(ContentView content, MainActivity activity, int action) {

        this.action = action;

        this.target = content;

        this.activity = activity;

    }

    @Override
    public final void run() {
        ContentView view = this.target;
        switch (action) {
            case 0:
                Releaser.remove(view);
                if (CurveView.helpShown) {
                    HelpOverlay.refresh(activity);
                } else {
                    activity.curve.refresh();
                }
                activity.showMain();
                return;
            case 1:
                // Stats mode is cleared on the curve and the view is removed before
                // Natives.endstats is called.
                GlucoseCurve glucoseCurve = activity.curve;
                glucoseCurve.showingStats = false;
                glucoseCurve.stats = null;
                Releaser.remove(view);
                Natives.endstats();
                if (ReturnToMenu.enabled) {
                    ReturnToMenu.apply(activity);
                    return;
                } else {
                    activity.showMain();
                    return;
                }
            case 2:
                HelpOverlay.refresh(activity);
                Releaser.remove(view);
                CachedState.value = null;
                if (ReturnToMenu.enabled) {
                    ReturnToMenu.apply(activity);
                }
                // The theme gets the negation of Natives.getInvertColors, and this happens after
                // CachedState.value has been cleared.
                activity.applyTheme(!Natives.getInvertColors());
                return;
            default:
                Releaser.remove(view);
                activity.showMain();
                return;
        }
    }

    public ActionRunnable(MainActivity activity, ContentView content, int action) {

        this.action = action;

        this.activity = activity;

        this.target = content;

    }
}

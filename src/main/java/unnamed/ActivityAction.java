package unnamed;

import android.view.View;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;

/**
 * After a help the menu opened: 7 (statistics) shows the statistics, 8 (watch) the watch panel;
 * the menu comes back either way.
 */
public final class ActivityAction implements HelpCallback {
    public final int kind;
    public final MainActivity activity;

    public ActivityAction(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(View view) {
        activity.setMenuShown(true);
        if (kind == 7) {
            StatsScreen.show(activity);
        } else if (kind == 8) {
            Applic.app.watch.show(activity);
        }
    }
}

/*
 * Handles clicks for two controls, chosen by which constructor built the listener. Mode 0 reads a
 * day count from an EditText, reruns the native statistics analysis and opens the stats screen.
 * Mode 1 compares a checkbox with the state it had when the listener was made and applies the
 * Garmin setting. Both paths call MainActivity.prepareUpdate, remove the given ContentView through
 * Releaser, and then refresh the activity.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xuetang.xt.R;

import tk.gardetor.Applic;
import tk.gardetor.CheckDirectionBox;
import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

public final class DaysOrGarminClickListener implements View.OnClickListener {

    public final int mode;
    public final TextView view;
    public final MainActivity activity;
    /**
     * In mode 0 this is passed to Natives.analysedays. In mode 1 it is the checkbox state captured
     * at construction, which is compared with the live state on click.
     */
    public final boolean flag;
    public final ContentView state;

    /** Stats "last N days" button. */
    public DaysOrGarminClickListener(EditText daysEdit, MainActivity activity, boolean showAll,
                         ContentView state) {
        mode = 0;
        this.view = daysEdit;
        this.activity = activity;
        this.flag = showAll;
        this.state = state;
    }

    /** Settings "use Garmin data" checkbox. */
    public DaysOrGarminClickListener(boolean wasChecked, CheckDirectionBox checkBox,
                         MainActivity activity, ContentView state) {
        mode = 1;
        this.flag = wasChecked;
        this.view = checkBox;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                String txt = ((EditText) view).getText().toString();
                int days;
                try {
                    // Any parse failure, such as empty text, letters or a number beyond int range,
                    // is logged and becomes 0, which the check below rejects.
                    days = Integer.parseInt(txt);
                } catch (Throwable t) {
                    AppLogger.error("Stats", t);
                    days = 0;
                }
                // A zero or negative count shows a message that starts with the quoted input (for
                // "-3" it begins '-3) and returns before any state is touched.
                if (days <= 0) {
                    Applic.showMessage(0, activity,
                            "'" + txt + activity.getString(R.string.invaliddays));
                    return;
                }
                MainActivity.prepareUpdate();
                GlucoseCurve curve = activity.curve;
                // The curve's freshness flag and cache are cleared before the analysis, so it does
                // not keep showing its previous data.
                curve.upToDate = false;
                curve.cache = null;
                Natives.analysedays(days, flag);
                Releaser.remove(state);
                if (CurveView.compactLayout) {
                    HelpOverlay.hideKeyboard(activity);
                } else {
                    GlucoseCurve.redraw();
                }
                activity.requestRender();
                StatsScreen.show(activity);
                return;
            }
            default: {
                // Native settings change only when the checkbox actually changed, and the new
                // value is the opposite of the old one. Turning Garmin off (flag was true) also
                // marks it absent and clears the watch's device and connection after
                // disconnecting.
                if (flag != ((CheckDirectionBox) view).isChecked()) {
                    Natives.setusegarmin(!flag);
                    if (flag) {
                        Natives.sethasgarmin(false);
                        WatchState watch = Applic.app.watch;
                        watch.disconnect();
                        watch.device = null;
                        watch.connection = null;
                    }
                }
                MainActivity.prepareUpdate();
                Releaser.remove(state);
                activity.applySettings();
                if (ReturnToMenu.enabled) {
                    ReturnToMenu.apply(activity);
                }
                return;
            }
        }
    }
}

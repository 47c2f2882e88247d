/*
 * Builds a card dialog for one sensor with a title, an optional start time, an optional reuse
 * button and a close button. It then registers a back handler that gets the details object, whose
 * content field holds the dialog's backdrop.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.xuetang.xt.R;

import java.text.DateFormat;

import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * The details of one sensor in a dialog: its name and start, and for a sensor that is no longer
 * active a row (layout) that offers to use it again (SwitchClickListener 12). Close and Back run
 * TaskRunner 28, which removes content.
 */
public final class SensorDetailsDialog {
    public final String sensor;
    public View content;
    public View layout;

    public SensorDetailsDialog(String sensor) {
        this.sensor = sensor;
    }

    public static void showSensor(MainActivity activity, String name, long ptr) {
        // While dialogOpen is set, a call returns at once and no second dialog is stacked.
        if (activity.dialogOpen) {
            return;
        }
        activity.dialogOpen = true;
        SensorDetailsDialog details = new SensorDetailsDialog(name);
        AppSession session = CardScreenStyle.createDialog(activity, null);
        details.content = (View) session.backdrop;
        LinearLayout root = (LinearLayout) session.content;
        root.addView(CardScreenStyle.title(activity, activity.getString(R.string.sensor) + " " + name), CardScreenStyle.marginParams(0));
        long start = Natives.getSensorStartmsec(ptr);
        // A start of 0 or less counts as unknown, and no start line is shown.
        if (start > 0L) {
            String started = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(start);
            root.addView(CardScreenStyle.message(activity, "\u5f00\u59cb\uff1a" + started), CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 8.0F)));
        }
        if (!Natives.activeSensor(ptr)) {
            Button again = CardScreenStyle.primaryButton(activity, "\u91cd\u65b0\u4f7f\u7528");
            again.setOnClickListener(new SwitchClickListener(12, details, activity));
            // layout stays null for an active sensor, because the reuse button is only created
            // here.
            details.layout = again;
            root.addView(again, CardScreenStyle.rowParams(activity));
        }
        Button close = CardScreenStyle.secondaryButton(activity, activity.getString(R.string.closename));
        close.setOnClickListener(new ClickHandler(1));
        root.addView(close, CardScreenStyle.rowParams(activity));
        // Back is handled by TaskRunner 28 with this details object, so it can reach the backdrop
        // stored in content.
        MainActivity.pushBackHandler(new TaskRunner(28, details, activity));
    }
}

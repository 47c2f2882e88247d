package unnamed;

import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tk.gardetor.BleRegistry;
import tk.gardetor.MainActivity;
import tk.gardetor.SuperGattCallback;

/**
 * The sensor status screen: one line per Bluetooth sensor with its state and last connection,
 * and the selected sensor that "finish" acts on.
 */
public final class SensorStatusScreen {
    /** The screen that is shown, if any. */
    public static SensorStatusScreen current;
    public static boolean active;
    public static DateFormat dateTimeFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
    public static int selected;

    public final MainActivity activity;
    public final TextView statusView;

    public SensorStatusScreen(MainActivity activity, TextView statusView) {
        this.activity = activity;
        this.statusView = statusView;
        current = this;
        active = true;
    }

    /** Renders the shown screen again. */
    public static void refresh(MainActivity activity) {
        if (active && current != null) {
            update(current, activity);
        }
    }

    public static void update(SensorStatusScreen screen, MainActivity activity) {
        StringBuilder text = new StringBuilder();
        int index = 0;
        for (SuperGattCallback callback : BleRegistry.getCallbacks()) {
            text.append(index == selected ? "> " : "  ").append(callback.sensorName).append(": ").append(callback.statusText);
            long connected = callback.connectionTimes[0];
            if (connected != 0L) {
                text.append(" (").append(dateTimeFormat.format(new Date(connected))).append(')');
            }
            text.append('\n');
            index++;
        }
        screen.statusView.setText(text);
    }
}

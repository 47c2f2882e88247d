package unnamed;

import java.text.DateFormat;

import tk.gardetor.Applic;
import tk.gardetor.NumAlarm;

/**
 * The alarm settings: the time format their times show in (rebuilt when the time zone changes),
 * and whether the reminders are armed; arming them again re-arms NumAlarm.
 */
public final class AlarmState {
    public static AlarmState instance;
    public static DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    public static boolean active = true;

    public static void setActive(boolean on) {
        active = on;
        if (on) {
            NumAlarm.schedule(Applic.app);
        }
    }
}

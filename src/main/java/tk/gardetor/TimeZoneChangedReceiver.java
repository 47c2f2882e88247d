/*
 * Reacts to a time-zone change broadcast by setting Applic.timeZoneChanged, refreshing the glucose
 * curve when both the app and curve exist, and replacing the shared time formatters with fresh
 * instances.
 */
package tk.gardetor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.SensorStatusScreen;
import unnamed.AlarmState;

public class TimeZoneChangedReceiver extends BroadcastReceiver{
    @Override
    public final void onReceive(Context context, Intent intent) {
        Applic.timeZoneChanged=true;
        Applic applic = Applic.app;
        // Both references are checked because either may be null here.
        if (applic != null) {
            GlucoseCurve glucoseCurve = applic.curve;
            if (glucoseCurve != null)
                glucoseCurve.refresh();
        }
        AlarmState.timeFormat=DateFormat.getTimeInstance(DateFormat.SHORT);
        SensorStatusScreen.dateTimeFormat =new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
    }
}

/*
 * Posts a notification on the sensor channel, creating the channel before every post. The title is
 * the sensor string plus the serial, and the text is the ready string, followed by a short date
 * and time when startSec is positive.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.xuetang.xt.R;

import java.text.DateFormat;

/**
 * Tells through a notification that a sensor read over NFC is ready; startSec is its start.
 */
public final class NotificationHelper {
    public static final String CHANNEL = "sensor";

    public static void post(Activity activity, String serial, long startSec) {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, activity.getString(R.string.sensor), NotificationManager.IMPORTANCE_DEFAULT));
        String text = activity.getString(R.string.ready_for_use);
        if (startSec > 0L) {
            // startSec is in seconds, and the formatter takes milliseconds, so 90 becomes 90000.
            text += " (" + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(startSec * 1000L) + ")";
        }
        Notification notification = new Notification.Builder(activity, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(activity.getString(R.string.sensor) + " " + serial)
            .setContentText(text)
            .build();
        // The id comes from the serial's hash, so a later post for the same serial replaces the
        // earlier notification instead of adding a second one.
        manager.notify(serial.hashCode(), notification);
    }
}

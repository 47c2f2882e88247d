package tk.gardetor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The numeric reminders: each one of Natives' table (value, and start, end and label in
 * short[]{start, end, ?, label}, times in minutes of the day) reminds of its labelled amount at its
 * start time. One AlarmManager alarm stands for the next start; on firing, the due reminders show
 * and the next one is armed.
 */
public final class NumAlarm extends BroadcastReceiver {

    /** Arms the alarm for the next start of any reminder, or cancels it when there is none. */
    public static void schedule(Context context) {
        AlarmManager manager = context.getSystemService(AlarmManager.class);
        PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent(context, NumAlarm.class),
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int wait = Integer.MAX_VALUE;
        for (Object[] alarm : alarms()) {
            int start = ((short[]) alarm[1])[0];
            // Minutes until the start, tomorrow when it has passed or is now.
            wait = Math.min(wait, ((start - minute) % 1440 + 1439) % 1440 + 1);
        }
        if (wait == Integer.MAX_VALUE) {
            manager.cancel(intent);
            return;
        }
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        manager.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis() + wait * 60_000L, intent);
    }

    public static ArrayList<Object[]> alarms() {
        ArrayList<Object[]> list = new ArrayList<>();
        for (Object[] alarm = Natives.getNumAlarm(0); alarm != null; alarm = Natives.getNumAlarm(list.size())) {
            list.add(alarm);
        }
        return list;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        ArrayList<String> labels = Natives.getLabels();
        for (Object[] alarm : alarms()) {
            short[] times = (short[]) alarm[1];
            if (times[0] == minute) {
                String label = times[3] < labels.size() ? labels.get(times[3]) : "";
                Applic.showMessage(Toast.LENGTH_LONG, context, label + " " + alarm[0]);
            }
        }
        schedule(context);
    }
}

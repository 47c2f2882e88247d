/*
 * The time button of an entry dialog. A click opens a picker set to hour[0] and minute[0], in
 * 24-hour mode when the system uses it. The chosen time is written back into the shared
 * one-element arrays and into timestamp[0], so the dialog that made this listener sees the new
 * values.
 */
package unnamed;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * The time button of a time entry (kind 2: the NovoPen dose dialog): picks a new hour and minute
 * for timestamp[0], keeping its day, and shows them on the button as HH:mm.
 */
public final class TimeClickListener implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    public final Activity activity;
    public final int[] hour;
    public final int[] minute;
    public final Calendar calendar;
    public final long[] timestamp;
    public final Button button;

    public TimeClickListener(ContentView dialog, Activity activity, int[] hour, int[] minute, Calendar calendar,
            long[] timestamp, Button button, int kind) {
        this.activity = activity;
        this.hour = hour;
        this.minute = minute;
        this.calendar = calendar;
        this.timestamp = timestamp;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        new TimePickerDialog(activity, this, hour[0], minute[0], DateFormat.is24HourFormat(activity)).show();
    }

    @Override
    public void onTimeSet(TimePicker picker, int hourOfDay, int minuteOfHour) {
        hour[0] = hourOfDay;
        minute[0] = minuteOfHour;
        // Starting from the old timestamp keeps its date, seconds and milliseconds. For example,
        // 12 May 23:10:30 with 07:05 picked becomes 12 May 07:05:30 on the same day.
        calendar.setTimeInMillis(timestamp[0]);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minuteOfHour);
        timestamp[0] = calendar.getTimeInMillis();
        // Locale.US keeps ASCII digits, and the button shows 24-hour text even when the picker
        // used 12-hour mode.
        button.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minuteOfHour));
    }
}

package unnamed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * The date button of a time entry (kind 2: the NovoPen dose dialog): picks a new day for
 * timestamp[0], keeping its time of day, and shows it on the button.
 */
public final class DatePickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    public final Activity activity;
    public final long[] timestamp;
    public final Calendar calendar;
    public final Button button;

    public DatePickListener(Activity activity, long[] timestamp, Calendar calendar, Button button, int kind) {
        this.activity = activity;
        this.timestamp = timestamp;
        this.calendar = calendar;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        calendar.setTimeInMillis(timestamp[0]);
        new DatePickerDialog(activity, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        calendar.setTimeInMillis(timestamp[0]);
        calendar.set(year, month, day);
        timestamp[0] = calendar.getTimeInMillis();
        button.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(timestamp[0]));
    }
}

package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import tk.gardetor.CheckDirectionBox;

/**
 * OK of the "sensor ready" dialog (TaskRunnable 17): closes it and, when the end-date box was
 * shown and is checked, opens the calendar to add the sensor's end as an event.
 */
public final class SensorEndDateListener implements View.OnClickListener {
    public final AppSession dialog;
    public final boolean shown;
    public final CheckDirectionBox box;
    public final Activity activity;
    public final String sensorName;
    public final long endMillis;

    public SensorEndDateListener(AppSession dialog, boolean shown, CheckDirectionBox box, Activity activity,
            String sensorName, long endMillis) {
        this.dialog = dialog;
        this.shown = shown;
        this.box = box;
        this.activity = activity;
        this.sensorName = sensorName;
        this.endMillis = endMillis;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (shown && box.isChecked()) {
            Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, sensorName)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, endMillis)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis);
            activity.startActivity(intent);
        }
    }
}

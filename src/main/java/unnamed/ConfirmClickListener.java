package unnamed;

import android.view.View;
import android.widget.CheckBox;

import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * OK of the transmitter dialog: closes it, marks the transmitter for a reset when the box is
 * checked, and starts the scan of the transmitter's Data Matrix (type 17).
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final AppSession session;
    public final long sensorptr;
    public final CheckBox resetCheck;
    public final MainActivity activity;

    public ConfirmClickListener(AppSession session, long sensorptr, CheckBox resetCheck, MainActivity activity) {
        this.session = session;
        this.sensorptr = sensorptr;
        this.resetCheck = resetCheck;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog's Back handler drops the sensor, so it is removed without running.
        MainActivity.popBackHandler();
        session.dismiss();
        if (resetCheck.isChecked()) {
            Natives.setResetSibionics2(sensorptr, true);
        }
        ScanResultHandler.scanWithGoogleOrLocal(activity, 17, sensorptr);
    }
}

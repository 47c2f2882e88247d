package unnamed;

import android.content.DialogInterface;

import tk.gardetor.MainActivity;

/**
 * "Scan again" after a code that was not the transmitter's: a new transmitter scan (type 17) for
 * the same sensor.
 */
public final class RetryScanListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final long sensorptr;

    public RetryScanListener(MainActivity activity, long sensorptr) {
        this.activity = activity;
        this.sensorptr = sensorptr;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScanResultHandler.scanWithGoogleOrLocal(activity, 17, sensorptr);
    }
}

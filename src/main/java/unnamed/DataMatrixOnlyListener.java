package unnamed;

import android.content.DialogInterface;

import tk.gardetor.MainActivity;

/**
 * "Only scan Data Matrix" after a batch or connection code: scans again with the local scanner
 * limited to Data Matrix.
 */
public final class DataMatrixOnlyListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int scanType;
    public final long sensorptr;

    public DataMatrixOnlyListener(MainActivity activity, int scanType, long sensorptr) {
        this.activity = activity;
        this.scanType = scanType;
        this.sensorptr = sensorptr;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocalScanner.scan(activity, scanType, sensorptr, true);
    }
}

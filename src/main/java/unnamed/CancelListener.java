package unnamed;

import android.content.DialogInterface;

/**
 * Closing or cancelling a dialog. Kinds 0 and 1: the scan screen's camera error dialog, which
 * finishes the scan activity. The sensor constructor: the failed transmitter scan, which drops
 * the sensor just added (ScanResultHandler.resetSensor). Other kinds only close the dialog, which
 * the dialog does itself.
 */
public final class CancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    public static final int RESET_SENSOR = 2;
    public final int kind;
    public final Object target;
    public final long sensorptr;

    public CancelListener(int kind) {
        this(kind, null);
    }

    public CancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.sensorptr = 0L;
    }

    public CancelListener(long sensorptr) {
        this.kind = RESET_SENSOR;
        this.target = null;
        this.sensorptr = sensorptr;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        act();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        act();
    }

    private void act() {
        switch (kind) {
            case 0:
            case 1:
                ((BarcodeScanController) target).activity.finish();
                break;
            case RESET_SENSOR:
                ScanResultHandler.resetSensor(sensorptr);
                break;
        }
    }
}

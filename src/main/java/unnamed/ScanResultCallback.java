package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.common.Barcode;

import tk.gardetor.MainActivity;

/**
 * Result of a Play services code scan: the code's text goes on as the local scanner's does; a
 * cancelled scan goes on with no text.
 */
public final class ScanResultCallback implements OnSuccessListener<Object>, TaskCompletionListener {
    public final MainActivity activity;
    public final int scanType;
    public final long sensorptr;

    public ScanResultCallback(MainActivity activity, int scanType, long sensorptr) {
        this.activity = activity;
        this.scanType = scanType;
        this.sensorptr = sensorptr;
    }

    @Override
    public void onSuccess(Object barcode) {
        LocalScanner.deliver(activity, scanType, sensorptr, ((Barcode) barcode).getRawValue());
    }

    @Override
    public void onComplete(PendingTask task) {
        if (task.canceled) {
            LocalScanner.deliver(activity, scanType, sensorptr, null);
        }
    }
}

package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;

/**
 * A Play services code scan that failed, for instance without Play services or with too old a
 * version: the scan is done again with the local scanner, as a transmitter scan (type 17) when it
 * was for a sensor, else as a sensor scan (type 16).
 */
public final class ScanErrorCallback implements OnFailureListener {
    public final MainActivity activity;
    public final long sensorptr;

    public ScanErrorCallback(MainActivity activity, long sensorptr) {
        this.activity = activity;
        this.sensorptr = sensorptr;
    }

    @Override
    public void onFailure(Exception e) {
        AppLogger.log("PhotoScan", "scanGoogle", e);
        Applic.toast("Google \u626b\u7801\u4e0d\u53ef\u7528\uff0c\u6539\u7528\u672c\u5730\u626b\u7801");
        LocalScanner.scan(activity, sensorptr == 0L ? 16 : 17, sensorptr, false);
    }
}

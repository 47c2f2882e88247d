package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.Collections;

import tk.gardetor.MainActivity;

/**
 * Scans QR and Data Matrix codes with the camera through the journeyapps CaptureActivity. The
 * result comes back through MainActivity.onActivityResult, and the text goes to
 * ScanResultHandler.handleScanResult with the type and sensor of the scan.
 */
public final class LocalScanner {
    public static final int REQUEST_CODE = 0xc0de;
    public static int scanType;
    public static long sensorptr;

    public static void scan(MainActivity activity, int type, long ptr, boolean dataMatrixOnly) {
        scanType = type;
        sensorptr = ptr;
        com.journeyapps.barcodescanner.ScanOptions options = new com.journeyapps.barcodescanner.ScanOptions();
        options.setDesiredBarcodeFormats(dataMatrixOnly
                ? Collections.singletonList(com.journeyapps.barcodescanner.ScanOptions.DATA_MATRIX)
                : Arrays.asList(com.journeyapps.barcodescanner.ScanOptions.QR_CODE, com.journeyapps.barcodescanner.ScanOptions.DATA_MATRIX));
        options.setOrientationLocked(false);
        activity.startActivityForResult(options.createScanIntent(activity), REQUEST_CODE);
    }

    // The result of the request REQUEST_CODE, from MainActivity.onActivityResult.
    public static void onActivityResult(MainActivity activity, int resultCode, Intent data) {
        deliver(activity, scanType, sensorptr, resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("SCAN_RESULT") : null);
    }

    /**
     * A scanned text goes to handleScanResult. A scan with no text (cancelled) still goes on when
     * it was a transmitter scan, so that its dialog offers a rescan; other such scans end here.
     */
    public static void deliver(MainActivity activity, int type, long ptr, String text) {
        if (text != null || type == 17) {
            ScanResultHandler.handleScanResult(text, activity, type, ptr);
        } else {
            ScanResultHandler.pendingScanMode = 0;
        }
    }
}

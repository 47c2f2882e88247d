/*
 * Holds the activity, its application context and the options for one code scan, and publishes
 * itself as the latest scan.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

/**
 * One scan through the Play services code scanner; current holds the latest.
 */
public final class ScannerContext {
    public static final AtomicReference current = new AtomicReference();
    public final Activity activity;
    public final ScanOptions options;
    public final Context context;

    public ScannerContext(Activity activity, ScanOptions options) {
        this.activity = activity;
        this.options = options;
        this.context = activity.getApplicationContext();
        // Each construction replaces current, so only the newest instance is reachable there.
        current.set(this);
    }

    /**
     * Only writes the event code and both times to the log.
     */
    public void recordEvent(long elapsedMs, long timeMs, int code) {
        Log.i("CodeScanner", "event " + code + " at " + timeMs + " (uptime " + elapsedMs + " ms)");
    }
}

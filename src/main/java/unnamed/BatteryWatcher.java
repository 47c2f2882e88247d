package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

/**
 * Idle timer of the scan screen: while the device runs on battery, the callback runs after five
 * minutes without activity. The battery state comes from a DeviceMessageReceiver of kind 2,
 * registered from creation until cancel().
 */
public final class BatteryWatcher {
    public final Context context;
    public final Runnable callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DeviceMessageReceiver receiver = new DeviceMessageReceiver(2, this);
    public boolean onBattery;
    public boolean registered;

    public BatteryWatcher(Context context, Runnable callback) {
        this.context = context;
        this.callback = callback;
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registered = true;
        activity();
    }

    // Restarts the countdown; on external power there is none.
    public void activity() {
        handler.removeCallbacks(callback);
        if (onBattery) {
            handler.postDelayed(callback, 5 * 60 * 1000L);
        }
    }

    public void onBattery(boolean onBattery) {
        this.onBattery = onBattery;
        if (registered) {
            activity();
        }
    }

    public void cancel() {
        handler.removeCallbacks(callback);
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}

/*
 * Runs one deferred action on a SiGattCallback, picked by mode. Modes 0, 1 and 2 each disconnect
 * and then clear owner.nativeRetryScheduled, but only while that flag is still set, and log their
 * own message. Any other mode calls authenticate.
 */
package unnamed;

import android.util.Log;

import tk.gardetor.SiGattCallback;

public final class DisconnectRunnable implements Runnable {
    public final int mode;
    public final SiGattCallback owner;

    public DisconnectRunnable(SiGattCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // If the flag was cleared before this runs, the disconnect is skipped. Because the
                // flag is cleared after a disconnect, a later runnable of mode 0, 1 or 2 finds it
                // false and does nothing.
                if (owner.nativeRetryScheduled) {
                    Log.e("SiGattCallback", "1: postDelayed disconnect");
                    owner.disconnect();
                    owner.nativeRetryScheduled = false;
                    return;
                }
                return;
            case 1:
                if (owner.nativeRetryScheduled) {
                    Log.e("SiGattCallback", "2: postDelayed disconnect");
                    owner.disconnect();
                    owner.nativeRetryScheduled = false;
                    return;
                }
                return;
            case 2:
                if (owner.nativeRetryScheduled) {
                    Log.e("SiGattCallback", "3: postDelayed disconnect");
                    owner.disconnect();
                    owner.nativeRetryScheduled = false;
                    return;
                }
                return;
            default:
                owner.authenticate();
                return;
        }
    }
}

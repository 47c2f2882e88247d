package unnamed;

import android.util.Log;

import tk.gardetor.SiGattCallback;

/**
 * Modes 0 to 2 differ only in their log text. Any other mode authenticates.
 */
public final class DisconnectRunnable implements Runnable {
    public final int mode;
    public final SiGattCallback owner;

    public DisconnectRunnable(SiGattCallback siGattCallback, int i) {
        this.mode = i;
        this.owner = siGattCallback;
    }

    @Override
    public final void run() {
        int i = this.mode;
        SiGattCallback siGattCallback = this.owner;
        switch (i) {
            case 0:
                // Clearing the flag after disconnecting turns later posted runs into no-ops until
                // a retry is scheduled again.
                if (siGattCallback.nativeRetryScheduled) {
                    Log.e("SiGattCallback", "1: postDelayed disconnect");
                    siGattCallback.disconnect();
                    siGattCallback.nativeRetryScheduled = false;
                    return;
                }
                return;
            case 1:
                if (siGattCallback.nativeRetryScheduled) {
                    Log.e("SiGattCallback", "2: postDelayed disconnect");
                    siGattCallback.disconnect();
                    siGattCallback.nativeRetryScheduled = false;
                    return;
                }
                return;
            case 2:
                if (siGattCallback.nativeRetryScheduled) {
                    Log.e("SiGattCallback", "3: postDelayed disconnect");
                    siGattCallback.disconnect();
                    siGattCallback.nativeRetryScheduled = false;
                    return;
                }
                return;
            default:
                // Runs without checking nativeRetryScheduled.
                siGattCallback.authenticate();
                return;
        }
    }
}

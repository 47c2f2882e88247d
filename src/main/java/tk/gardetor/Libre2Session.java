package tk.gardetor;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * The login state of a Libre 2 Bluetooth connection: the phase reached, the login write and its
 * retries, and the last error with the times errors happened (slot 1: a failed login write).
 */
public final class Libre2Session {
    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic loginCharacteristic;
    public int phase;
    public int loginRetries;
    public Runnable loginRetry;
    public String deviceLabel;
    public String lastError;
    public final long[] errorTimes = new long[2];
    public boolean loggedIn;
}

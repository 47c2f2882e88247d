package tk.gardetor;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * A GATT session of a sensor that streams its curve data: the gatt, its characteristics, the one
 * commands are written to (connection), and whether the session is still active.
 */
public final class CurveData {
    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic[] characteristics;
    public BluetoothGattCharacteristic connection;
    public volatile boolean active;

    /** Turns notifications of the characteristic on; true when the descriptor write started. */
    public boolean enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(SuperGattCallback.notificationDescriptor);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    /** Writes data, without a response for type 0; true when the write started. */
    public Boolean writeValue(BluetoothGattCharacteristic characteristic, int type, byte[] data) {
        characteristic.setWriteType(type == 0 ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        characteristic.setValue(data);
        return gatt.writeCharacteristic(characteristic);
    }
}

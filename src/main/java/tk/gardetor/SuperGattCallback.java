package tk.gardetor;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Base of the sensors' GATT callbacks: one per sensor, owned by BleRegistry. It opens the gatt over
 * LE, ends or closes the link, and keeps the state the screens show. The subclass runs the
 * sensor's protocol and decides when the link is up.
 */
public abstract class SuperGattCallback extends BluetoothGattCallback {
    /** The Client Characteristic Configuration descriptor, written to enable notifications. */
    public static final UUID notificationDescriptor = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** With autoConnect a dropped link reconnects on the same gatt; otherwise the registry opens a new one. */
    public static boolean autoConnect = false;

    public long sensorPtr;
    /** The native sensor kind: 0x10 is SiBionics. */
    public final int sensorKind;
    public BluetoothGatt bluetoothGatt;
    public BluetoothDevice device;
    /** address is the transmitter's MAC, deviceName the name it advertises. */
    public String address, sensorName, deviceName, handshake, statusText;
    /** [0] the last accepted request and [1] the last failed one, in ms. */
    public final long[] requestTimes = new long[2];
    /** [0] the last connect and [1] the last disconnect, in ms. */
    public final long[] connectionTimes = new long[2];
    public int rssi;
    /** Set when the sensor is removed: nothing reconnects it any more. */
    public volatile boolean stopped;
    public long sensorStartMsec;

    public SuperGattCallback(long sensorPtr, int sensorKind, String address) {
        this.sensorPtr = sensorPtr;
        this.sensorKind = sensorKind;
        this.address = address;
        this.sensorName = Natives.sensorptr2str(sensorPtr);
        this.sensorStartMsec = Natives.getSensorStartmsec(sensorPtr);
    }

    public abstract UUID nextFilterUuid();

    /** Whether an advertisement of this name and address is this sensor's transmitter. */
    public abstract boolean matchScanResult(String deviceName, String deviceAddress);

    public abstract boolean isConnected();

    /** connectGatt gave no gatt. */
    public abstract void onConnectFailed(boolean removeFromPending);

    private final Runnable connectTask = this::connectNow;

    /** Opens the gatt to the found device after delayMs; false when there is no device yet. */
    public boolean connect(long delayMs) {
        if (device == null) return false;
        if (delayMs <= 0L) return connectNow();
        Applic.mainHandler.postDelayed(connectTask, delayMs);
        return true;
    }

    private boolean connectNow() {
        if (stopped || device == null) return false;
        // The gatt is stored as soon as connectGatt returns; the device calls back later.
        BluetoothGatt gatt = device.connectGatt(Applic.app, autoConnect, this, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            onConnectFailed(false);
            return false;
        }
        bluetoothGatt = gatt;
        BleRegistry.activeDevices.add(device.getAddress());
        return true;
    }

    /** Ends the link; its DISCONNECTED callback closes the gatt and schedules the reconnect. */
    public void disconnect() {
        Applic.mainHandler.removeCallbacks(connectTask);
        BluetoothGatt gatt = bluetoothGatt;
        if (gatt != null) gatt.disconnect();
    }

    /**
     * Ends the link after an error so that a new connection follows: a gatt disconnects, and its
     * DISCONNECTED callback schedules the reconnect; without one, the reconnect is scheduled here.
     */
    public void closeConnection() {
        BleRegistry registry = BleRegistry.instance;
        if (bluetoothGatt != null) disconnect();
        else if (registry != null) registry.scheduleConnect(this, 0L);
    }

    /** Closes the gatt with no reconnect, as when Bluetooth goes off or the sensor is removed. */
    public void close() {
        disconnect();
        BluetoothGatt gatt = bluetoothGatt;
        bluetoothGatt = null;
        if (gatt != null) gatt.close();
        if (device != null) BleRegistry.activeDevices.remove(device.getAddress());
    }

    /** Drops the link and the found device, so that the next connect scans anew. */
    public void reset() {
        device = null;
        closeConnection();
    }

    /** Resets every callback of the registry and connects it again, e.g. after a profile change. */
    public static void resetAll() {
        BleRegistry registry = BleRegistry.instance;
        if (registry == null) return;
        for (SuperGattCallback callback : new ArrayList<>(registry.gattCallbacks)) {
            callback.reset();
            registry.reconnect(callback);
        }
    }

    /**
     * A native result that carries a new reading, its value in tenths of mg/dL in the low 32 bits
     * (native code has stored it): it becomes the status line and the screens redraw. Zero and
     * negative results carry no value.
     */
    public void handleGlucoseResult(long packed, long timeMs) {
        if (packed <= 0L) return;
        statusText = String.format(Locale.US, "%.1f mg/dL    %s", (packed & 0xffffffffL) / 10.0,
                new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(timeMs)));
        Applic.app.redraw();
    }

    /** A failed GATT status of a link that went down is kept in the status line. */
    public void recordStatus(int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) statusText = "GATT status " + status;
    }
}

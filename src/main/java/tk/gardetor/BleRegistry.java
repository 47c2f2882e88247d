package tk.gardetor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.IntentFilter;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import unnamed.DeviceMessageReceiver;

/**
 * The Bluetooth side of the active sensors: one SuperGattCallback per active SiBionics sensor, the
 * LE scan that finds their transmitters, and the connects and reconnects.
 */
public final class BleRegistry {
    public static BleRegistry instance;
    public static BluetoothLeScanner scanner;
    /** Addresses of the devices with an open gatt. */
    public static final Set<String> activeDevices = Collections.synchronizedSet(new HashSet<>());
    /** Marked false while Bluetooth is off or turned off by the user: nothing connects then. */
    private static boolean bluetoothEnabled = true;
    /** A scan runs this long before it restarts with the next filter. */
    private static final long SCAN_PERIOD_MS = 30_000L;

    public final ArrayList<SuperGattCallback> gattCallbacks = new ArrayList<>();
    public boolean scanning, scanStarted, connecting;
    public long lastScanTime;
    private final Runnable scanRestart = () -> {
        enableScan(false);
        enableScan(true);
    };
    private final Runnable reconnectAll = () -> {
        for (SuperGattCallback callback : new ArrayList<>(gattCallbacks)) {
            if (!callback.isConnected() && callback.bluetoothGatt == null) reconnect(callback);
        }
    };

    private final android.bluetooth.le.ScanCallback scanCallback = new android.bluetooth.le.ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            found(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) found(result);
        }
    };

    public static ArrayList<SuperGattCallback> getCallbacks() {
        return instance == null ? null : instance.gattCallbacks;
    }

    /** Creates the registry, which follows Bluetooth on and off, then brings the links up. */
    public static void start(MainActivity activity) {
        if (instance == null) {
            instance = new BleRegistry();
            activity.getApplicationContext().registerReceiver(new DeviceMessageReceiver(3, instance),
                    new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
        update(activity);
    }

    /**
     * Brings the callbacks in line with the native active sensors: a SiGattCallback for each
     * SiBionics sensor that has none, none for a sensor no longer active; then connects.
     */
    public static void update(MainActivity activity) {
        if (instance == null) {
            start(activity);
            return;
        }
        BleRegistry registry = instance;
        for (Iterator<SuperGattCallback> it = registry.gattCallbacks.iterator(); it.hasNext(); ) {
            SuperGattCallback callback = it.next();
            if (!Natives.activeSensor(callback.sensorPtr)) {
                callback.stopped = true;
                callback.close();
                it.remove();
            }
        }
        for (long ptr : Natives.activeSensorPtrs()) {
            if (Natives.getSensorptrLibreVersion(ptr) == 16 && registry.find(ptr) == null) {
                registry.gattCallbacks.add(new SiGattCallback(ptr, null));
            }
        }
        registry.connectAll();
    }

    public static void setBluetoothEnabled(boolean enabled) {
        bluetoothEnabled = enabled;
        if (!enabled && instance != null) {
            instance.enableScan(false);
            instance.connecting = false;
        }
    }

    /** Replaces the callback of the named sensor with a fresh one and connects it. */
    public static boolean resetDevice(String name) {
        long ptr = Natives.str2sensorptr(name);
        if (instance == null || ptr == 0L || !Natives.activeSensor(ptr) || Natives.getSensorptrLibreVersion(ptr) != 16) {
            return false;
        }
        removeSensor(name);
        SiGattCallback callback = new SiGattCallback(ptr, null);
        instance.gattCallbacks.add(callback);
        return instance.reconnect(callback);
    }

    /** Connects the named sensor, making its callback first if it has none. */
    public static boolean connectSensor(String name) {
        if (instance == null || name == null) return false;
        SuperGattCallback callback = instance.find(Natives.str2sensorptr(name));
        if (callback == null) return instance.addSensor(Natives.str2sensorptr(name), name);
        return instance.reconnect(callback);
    }

    /** The named sensor has ended: native code finishes it and its link goes. */
    public static void finishSensor(String name) {
        long ptr = Natives.str2sensorptr(name);
        if (ptr != 0L) Natives.finishfromSensorptr(ptr);
        removeSensor(name);
    }

    /** Stops and drops the callbacks of the named sensor. */
    public static void removeSensor(String name) {
        if (instance == null || name == null) return;
        for (Iterator<SuperGattCallback> it = instance.gattCallbacks.iterator(); it.hasNext(); ) {
            SuperGattCallback callback = it.next();
            if (name.equals(callback.sensorName)) {
                callback.stopped = true;
                callback.close();
                it.remove();
            }
        }
        if (instance.gattCallbacks.isEmpty()) {
            instance.enableScan(false);
            instance.connecting = false;
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Adds a callback for a SiBionics sensor that has none and connects it. */
    public boolean addSensor(long ptr, String name) {
        if (ptr == 0L || Natives.getSensorptrLibreVersion(ptr) != 16 || find(ptr) != null) return false;
        SiGattCallback callback = new SiGattCallback(ptr, null);
        gattCallbacks.add(callback);
        return reconnect(callback);
    }

    /** Connects a callback whose device is known, else scans for it. */
    public boolean reconnect(SuperGattCallback callback) {
        if (!bluetoothEnabled || !Natives.getusebluetooth() || callback.stopped) return false;
        connecting = true;
        if (callback.device != null) return callback.connect(0L);
        enableScan(true);
        // The scanner may report the device at once: found() then connects it and the scan ends.
        return scanning || callback.device != null;
    }

    /** Bluetooth is back: every callback that has no link connects again after delayMs. */
    public void reconnectAfter(long delayMs) {
        bluetoothEnabled = true;
        Applic.mainHandler.removeCallbacks(reconnectAll);
        Applic.mainHandler.postDelayed(reconnectAll, delayMs);
    }

    /** A link went down: it connects again after delayMs, unless Bluetooth is off or the sensor gone. */
    public void scheduleConnect(SuperGattCallback callback, long delayMs) {
        if (!bluetoothEnabled || callback.stopped || !gattCallbacks.contains(callback)) return;
        if (callback.device != null) {
            callback.connect(delayMs);
        } else {
            Applic.mainHandler.postDelayed(() -> reconnect(callback), delayMs);
        }
    }

    /**
     * Starts or stops the LE scan for the transmitters not found yet. Each start takes the filter
     * of the first such callback's nextFilterUuid (null scans unfiltered) and restarts after
     * SCAN_PERIOD_MS.
     */
    public void enableScan(boolean on) {
        Applic.mainHandler.removeCallbacks(scanRestart);
        if (!on) {
            if (scanning && scanner != null) scanner.stopScan(scanCallback);
            scanning = false;
            return;
        }
        SuperGattCallback waiting = firstWithoutDevice();
        if (scanning || waiting == null || !bluetoothEnabled) return;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) return;
        UUID uuid = waiting.nextFilterUuid();
        List<ScanFilter> filters = uuid == null ? null
                : Collections.singletonList(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanning = true;
        scanStarted = true;
        lastScanTime = System.currentTimeMillis();
        Applic.mainHandler.postDelayed(scanRestart, SCAN_PERIOD_MS);
        // The stack may report results at once, which can end this scan already.
        scanner.startScan(filters, settings, scanCallback);
    }

    private void found(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        String name = device.getName();
        if (name == null && result.getScanRecord() != null) name = result.getScanRecord().getDeviceName();
        if (name == null) return;
        for (SuperGattCallback callback : new ArrayList<>(gattCallbacks)) {
            if (callback.device == null && !callback.stopped && callback.matchScanResult(name, device.getAddress())) {
                callback.device = device;
                callback.address = device.getAddress();
                callback.deviceName = name;
                if (firstWithoutDevice() == null) enableScan(false);
                callback.connect(0L);
                return;
            }
        }
    }

    private void connectAll() {
        if (!bluetoothEnabled || !Natives.getusebluetooth()) return;
        connecting = !gattCallbacks.isEmpty();
        for (SuperGattCallback callback : new ArrayList<>(gattCallbacks)) {
            if (callback.device != null && callback.bluetoothGatt == null) callback.connect(0L);
        }
        enableScan(true);
    }

    private SuperGattCallback firstWithoutDevice() {
        for (SuperGattCallback callback : gattCallbacks) {
            if (callback.device == null && !callback.stopped) return callback;
        }
        return null;
    }

    private SuperGattCallback find(long ptr) {
        for (SuperGattCallback callback : gattCallbacks) {
            if (callback.sensorPtr == ptr) return callback;
        }
        return null;
    }
}

package tk.gardetor;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Stand-in for a SiBionics transmitter, a device, for runs and tests under Robolectric. Through
 * Robolectric's Bluetooth shadows it advertises the FF30 service, serves FF30 (FF31 notify, FF32
 * write) on each gatt the app opens to it, and answers the app's writes with FF31 notifications.
 * The app never installs it: a runner or test does, with install().
 *
 * <p>It speaks a plain format of its own, which the Natives stand-in writes and decodes; there is
 * no SiBionics encryption. Little-endian. Commands on FF32: 01 key (auth with the transmitter's
 * bluetooth number in ASCII), 02 t:u32 (the time in s), 03 t:u32 (activate a new session at t),
 * 04 i:u16 (ask for the samples from index i on). Notifications on FF31: 81 ok:u8 (auth result),
 * 82 on:u8 start:u32 (session state), 83 start:u32 (session started), 84 n:u16 (request taken, n
 * samples follow), 85 flags:u8 i:u16 t:u32 glucose:u16 temperature:i16 (one sample: glucose in
 * tenths of mg/dL, temperature in hundredths of a degree, flag 1 on the current sample).
 */
public final class SiTransmitter {
    public final String address;
    /** The number printed on the transmitter's code; it also advertises under this name. */
    public final String bluetoothNum;
    /** Start of the running session in ms; 0 until the app activates it. */
    public long startMs;
    /** The skin temperature it reports, in hundredths of a degree. */
    public int temperature = 3450;
    /** Samples by index (minutes since the start): {time in s, tenths of mg/dL, temperature}. */
    private final TreeMap<Integer, int[]> samples = new TreeMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The link that asked for data; new samples go to it at once. */
    private Link subscribed;

    public SiTransmitter(String address, String bluetoothNum, long startMs) {
        this.address = address;
        this.bluetoothNum = bluetoothNum;
        this.startMs = startMs;
    }

    /** Switches the phone's Bluetooth on, then advertises and takes the gatt connections. */
    public void install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(bluetoothNum);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        byte[] name = bluetoothNum.getBytes(StandardCharsets.US_ASCII);
        // Advertising data: flags, the 16-bit service UUID FF30 and the complete local name.
        ByteBuffer advertisement = ByteBuffer.allocate(9 + name.length)
                .put(new byte[]{2, 0x01, 0x06, 3, 0x03, 0x30, (byte) 0xff, (byte) (name.length + 1), 0x09}).put(name);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device,
                ScanRecord.parseFromBytes(advertisement.array()), -60, SystemClock.elapsedRealtimeNanos()));
    }

    /**
     * Measures mgdl now; a linked app gets the sample at once, others when they ask. False before
     * the session is activated.
     */
    public boolean measure(float mgdl) {
        return measureAt(System.currentTimeMillis(), mgdl);
    }

    /** Measures mgdl at timeMs (not before startMs), as if it had been running then; sent as measure's samples are. */
    public boolean measureAt(long timeMs, float mgdl) {
        if (startMs == 0L || timeMs < startMs) return false;
        int index = (int) ((timeMs - startMs) / 60_000L);
        int[] sample = {(int) (timeMs / 1000L), Math.round(mgdl * 10f), temperature};
        samples.put(index, sample);
        if (subscribed != null) send(subscribed, sample(index, sample, index == samples.lastKey()));
        return true;
    }

    /** Sends a raw notification to the app that asked for data, as a damaged packet arrives. */
    public void sendPacket(byte[] packet) {
        if (subscribed != null) send(subscribed, packet);
    }

    /** A new gatt to this device: it gets the FF30 service and connects shortly, as a device does. */
    private void accept(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(SiGattCallback.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(SiGattCallback.notifyUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(SuperGattCallback.notificationDescriptor,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(SiGattCallback.writeUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).setRssi(-60);
        shadowOf(gatt).setGattCallback(new Link(gatt, shadowOf(gatt).getGattCallback(), notify));
        handler.post(() -> shadowOf(gatt).notifyConnection(address));
    }

    private void receive(Link link, byte[] command) {
        if (command == null || command.length == 0) return;
        ByteBuffer in = ByteBuffer.wrap(command).order(ByteOrder.LITTLE_ENDIAN);
        switch (in.get()) {
            case 0x01: {
                String key = new String(command, 1, command.length - 1, StandardCharsets.US_ASCII);
                send(link, new byte[]{(byte) 0x81, (byte) (bluetoothNum.equals(key) ? 1 : 0)});
                break;
            }
            case 0x02:
                send(link, state());
                break;
            case 0x03:
                // A new session: the samples of the old one go.
                startMs = (in.getInt() & 0xffffffffL) * 1000L;
                samples.clear();
                send(link, packet(5).put((byte) 0x83).putInt((int) (startMs / 1000L)).array());
                send(link, state());
                break;
            case 0x04: {
                SortedMap<Integer, int[]> wanted = samples.tailMap(in.getShort() & 0xffff);
                subscribed = link;
                send(link, packet(3).put((byte) 0x84).putShort((short) wanted.size()).array());
                int left = wanted.size();
                for (Map.Entry<Integer, int[]> entry : wanted.entrySet()) {
                    send(link, sample(entry.getKey(), entry.getValue(), --left == 0));
                }
                break;
            }
            default:
                break;
        }
    }

    private byte[] state() {
        return packet(6).put((byte) 0x82).put((byte) (startMs == 0L ? 0 : 1)).putInt((int) (startMs / 1000L)).array();
    }

    private static byte[] sample(int index, int[] sample, boolean current) {
        return packet(12).put((byte) 0x85).put((byte) (current ? 1 : 0)).putShort((short) index)
                .putInt(sample[0]).putShort((short) sample[1]).putShort((short) sample[2]).array();
    }

    private static ByteBuffer packet(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Notifies later, as the device does, and only while the link is still up. */
    private void send(Link link, byte[] packet) {
        handler.post(() -> {
            if (!shadowOf(link.gatt).isConnected()) return;
            link.notify.setValue(packet);
            link.app.onCharacteristicChanged(link.gatt, link.notify);
        });
    }

    /** Stands between a gatt and the app's callback, so that the transmitter sees the writes. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic notify;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.gatt = gatt;
            this.app = app;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState != BluetoothGatt.STATE_CONNECTED && subscribed == this) subscribed = null;
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (SiGattCallback.writeUuid.equals(characteristic.getUuid())) receive(this, characteristic.getValue());
            app.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            app.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            app.onPhyUpdate(gatt, txPhy, rxPhy, status);
        }
    }
}

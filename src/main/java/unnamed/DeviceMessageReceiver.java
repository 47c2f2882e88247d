/*
 * One broadcast receiver class serves four roles, chosen by kind at construction. Kind 0 forwards
 * every broadcast to a BroadcastTarget. Kind 1 dispatches Connect IQ device broadcasts to
 * per-device listeners held in a HashMap keyed by device id. Kind 2 passes the charger plug state
 * to a BatteryWatcher's handler, and any other kind reacts to the Bluetooth adapter turning off or
 * on through a BleRegistry. The devices field holds whatever object the kind needs and is cast on
 * each broadcast, so the two constructor arguments must match.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

import com.garmin.android.connectiq.IQApp;
import com.garmin.android.connectiq.IQDevice;

import java.util.Objects;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import tk.gardetor.Applic;
import tk.gardetor.BleRegistry;
import tk.gardetor.SuperGattCallback;

public final class DeviceMessageReceiver extends BroadcastReceiver {
    /**
     * Picks the branch in onReceive. The values 0, 1 and 2 have fixed roles, and every other value
     * means Bluetooth state handling.
     */
    public final int kind;
    /**
     * Typed as Object because its class depends on kind: BroadcastTarget, a HashMap of
     * DeviceListeners, BatteryWatcher or BleRegistry. If it does not match kind, the cast in
     * onReceive throws ClassCastException.
     */
    public final Object devices;

    /**
     * Builds the Connect IQ variant. The map starts empty, so no listener is notified until
     * DeviceListeners entries are put into it.
     */
    public DeviceMessageReceiver() {
        this.kind = 1;
        this.devices = new HashMap<>();
    }

    public DeviceMessageReceiver(int kind, Object devices) {
        this.kind = kind;
        this.devices = devices;
    }

    /**
     * deviceId is boxed to Long, the same key type handleConnectIq builds with Long.valueOf, so
     * both find the same entry. The result is null when none is registered, and the cast to
     * HashMap only works when devices is one.
     */
    public DeviceListeners getListeners(long deviceId) {
        return (DeviceListeners) ((HashMap) this.devices).get(deviceId);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                notifyTarget((BroadcastTarget) this.devices, context, intent);
                break;
            case 1:
                this.handleConnectIq((HashMap) this.devices, context, intent);
                break;
            case 2:
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    BatteryWatcher watcher = (BatteryWatcher) this.devices;
                    // EXTRA_PLUGGED is 0 on battery and a positive plug type when a charger is
                    // connected. The -1 default for a missing extra also counts as absent.
                    int plug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                    boolean absent = (plug <= 0);
                    // The flag is posted to the watcher's handler rather than acted on here, so
                    // the task runs on that handler's thread.
                    watcher.handler.post(new ChargeStateTask(this, absent, 2));
                }
                break;
            default:
                handleBluetoothState((BleRegistry) this.devices, context, intent);
                break;
        }
    }

    /**
     * context and intent are not used; the target only learns that some broadcast arrived.
     */
    private void notifyTarget(BroadcastTarget target, Context context, Intent intent) {
        target.onBroadcast();
    }

    /**
     * OPEN_APPLICATION carries its device in a different extra. Broadcasts without a device are
     * dropped. Listeners are looked up by device.a.
     */
    private void handleConnectIq(HashMap devices, Context context, Intent intent) {
        IQDevice device;
        if (intent.getAction().equals("com.garmin.android.connectiq.OPEN_APPLICATION")) {
            device = intent.getParcelableExtra("com.garmin.android.connectiq.EXTRA_OPEN_APPLICATION_DEVICE");
        } else {
            device = intent.getParcelableExtra("com.garmin.android.connectiq.EXTRA_REMOTE_DEVICE");
        }
        if (device == null) {
            return;
        }
        // cache is null when no listeners exist for this device. Every branch below checks it
        // first and then notifies nobody.
        DeviceListeners cache = (DeviceListeners)devices.get(Long.valueOf(device.a));
        if (intent.getAction().equals("com.garmin.android.connectiq.INCOMING_MESSAGE")) {
            IQApp iqApp = intent.getParcelableExtra("com.garmin.android.connectiq.EXTRA_REMOTE_APPLICATION");
            byte[] payload = intent.getByteArrayExtra("com.garmin.android.connectiq.EXTRA_PAYLOAD");
            MessageListener messageListener = null;
            if (cache != null) {
                // Message listeners are looked up by iqApp.a of the sending app.
                messageListener = cache.messageListeners.get(iqApp.a);
            }
            // A missing payload is reported to the listener with code 2.
            if (payload == null && messageListener != null) {
                messageListener.onMessage(2, null);
            }
            try {
                // Each decoded value is converted to a plain object. The listener gets code 1 with
                // the whole list only after every value has converted.
                ArrayList payloadIn = MessageDecoder.decode(payload);
                ArrayList messages = new ArrayList();
                Iterator iterator = payloadIn.iterator();
                
                while (iterator.hasNext()) {
                    messages.add(ValueConverter.toObject((BinaryValue)iterator.next()));
                }
                if (messageListener != null) {
                    messageListener.onMessage(1, messages);
                }
            } catch (UnsupportedEncodingException | BufferUnderflowException e) {
                
                // A malformed payload, with a bad string encoding or too few bytes, is logged and
                // reported with code 3 instead of any partial list.
                Log.e("RemoteMessageReceiver", "Error deserializing message", e);
                if (messageListener != null) {
                    messageListener.onMessage(3, null);
                }
            }
        } else {
            if (intent.getAction().equals("com.garmin.android.connectiq.DEVICE_STATUS")) {
                // A missing status extra defaults to 3. The raw code indexes
                // ReflectUtil.ordinals(4), and a code outside that array leaves status at 4.
                int statusCode = intent.getIntExtra("com.garmin.android.connectiq.EXTRA_STATUS", 3);
                int status = 4;
                try {
                    status = ReflectUtil.ordinals(4)[statusCode];
                } catch (IndexOutOfBoundsException exception) {
                    // unknown status codes keep the default
                }
                DeviceStatusListener statusListener = null;
                if (cache != null) {
                    statusListener = cache.statusListener;
                    // Any mapped status other than 3 drops this device's pending app-info,
                    // open-app and send listeners, so later replies for them find nothing. The
                    // status listener itself is kept.
                    if (status != 3) {
                        cache.appInfoListeners.clear();
                        cache.openAppListeners.clear();
                        cache.sendListeners.clear();
                    }
                }
                if (statusListener != null) {
                    statusListener.updateDeviceStatus(device, status);
                }
            } else {
                if (intent.getAction().equals("com.garmin.android.connectiq.APPLICATION_INFO")) {
                    String appId = intent.getStringExtra("com.garmin.android.connectiq.EXTRA_APPLICATION_ID");
                    // 65535 is what a missing version extra becomes.
                    int version = intent.getIntExtra("com.garmin.android.connectiq.EXTRA_APPLICATION_VERSION", 65535);
                    AppInfoListener appInfoListener = null;
                    if (cache != null && appId != null) {
                        appInfoListener = cache.appInfoListeners.get(appId);
                    }
                    if (appInfoListener != null) {
                        // A negative or missing version, for example -1 or an absent extra, sets
                        // the shared WatchState.appState to 1 and returns without calling the
                        // listener.
                        if (version < 0 || 65535 == version) {
                            WatchState.appState = 1;
                            return;
                        }
                        appInfoListener.onAppInfo(new IQApp(version, appId));
                    }
                } else if (intent.getAction().equals("com.garmin.android.connectiq.OPEN_APPLICATION")) {
                    String appId = intent.getStringExtra("com.garmin.android.connectiq.EXTRA_OPEN_APPLICATION_ID");
                    int resultCode = intent.getIntExtra("com.garmin.android.connectiq.EXTRA_OPEN_APPLICATION_RESULT_CODE", -1);
                    OpenAppListener openAppListener = null;
                    if (cache != null && appId != null) {
                        openAppListener = cache.openAppListeners.get(appId);
                    }
                    // Negative result codes are ignored, and that includes the -1 default for a
                    // missing extra.
                    if (openAppListener != null && resultCode >= 0) {
                        appId.toUpperCase().replaceAll("[\\s\\-]", "");
                        // result codes past the known ones map to the last status
                        int openStatus = resultCode < ReflectUtil.ordinals(5).length - 1 ? ReflectUtil.ordinals(5)[resultCode] : 5;
                        WatchState watchState = openAppListener.watch;
                        // appState is static and shared by all watches. It is set to -1 for every
                        // accepted reply, before the status is checked.
                        WatchState.appState = - 1;
                        // Status 4 shows the already-running message and calls onAppRunning. Every
                        // other status only shows the open-app message.
                        if (openStatus == 4) {
                            Applic.showMessage(0, Applic.app, "APP_IS_ALREADY_RUNNING");
                            watchState.onAppRunning();
                        } else {
                            Applic.showMessage(0, Applic.app, "Open App");
                        }
                    }
                } else {
                    // Any action other than the five handled in this method ends here.
                    if (!intent.getAction().equals("com.garmin.android.connectiq.SEND_MESSAGE_STATUS")) {
                        return;
                    }
                    // A missing status extra defaults to 0. Code 0 maps to result 1, and every
                    // other code maps to 6.
                    int statusCode =  intent.getIntExtra("com.garmin.android.connectiq.EXTRA_STATUS", 0);
                    String appId = intent.getStringExtra("com.garmin.android.connectiq.EXTRA_APPLICATION_ID");
                    SendMessageListener sendListener = null;
                    if (cache != null) {
                        sendListener = cache.sendListeners.get(appId);
                    }
                    if (sendListener != null) {
                        appId.toUpperCase().replaceAll("[\\s\\-]", "");
                        int result = 1;
                        if (statusCode != 0) {
                            result = 6;
                        }
                        Objects.toString(sendListener.app);
                        ReflectUtil.describe(result);
                        // The result and the value that was pending become the watch's last send
                        // outcome, whatever the result was.
                        WatchState watchState = sendListener.watch;
                        watchState.sendStatus = result;
                        watchState.sentValue = watchState.pendingValue;
                    }
                }
            }
        }
    }

    /**
     * On STATE_OFF, Bluetooth is marked disabled. Each callback whose second timestamp is older
     * than its first gets the current time and the status "Bluetooth off". Every callback is
     * closed, and activeDevices is cleared. STATE_ON reconnects the watch link if it is
     * on and schedules a reconnect after 500 ms. Other states are ignored.
     */
    private void handleBluetoothState(BleRegistry deviceRegistry, Context context, Intent intent) {
        int bluetoothState;
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            if (bluetoothState == BluetoothAdapter.STATE_OFF) {
                deviceRegistry.setBluetoothEnabled(false);
                Iterator iterator = deviceRegistry.gattCallbacks.iterator();
                while (iterator.hasNext()) {
                    SuperGattCallback superGattCallback = (SuperGattCallback) iterator.next();
                    long[] timestamps = superGattCallback.connectionTimes;
                    if (timestamps[1] < timestamps[0]) {
                        timestamps[1] = System.currentTimeMillis();
                        superGattCallback.statusText = "Bluetooth off";
                    }
                    superGattCallback.close();
                }
                // activeDevices is static on BleRegistry, so this clears it for every registry,
                // not only for deviceRegistry.
                BleRegistry.activeDevices.clear();
            } else {
                // Intermediate states such as turning on or turning off, and a missing extra (-1),
                // end here.
                if (bluetoothState != BluetoothAdapter.STATE_ON) return;

                // The watch link reconnects only when it is on.
                if (Applic.app.watch.active) Applic.app.watch.start();
                // Runs on every STATE_ON, whether or not the watch link was started.
                deviceRegistry.reconnectAfter(500L);
            }
        }
    }
}

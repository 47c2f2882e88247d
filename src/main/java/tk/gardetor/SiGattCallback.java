/*
 * Runs one Bluetooth LE session with a transmitter that exposes service FF30, covering scan
 * matching, connection, notification setup, authentication and glucose retrieval. A connect gate
 * lets only one connection be scheduled or active at a time. Service discovery looks up the FF31
 * notify and FF32 write characteristics and enables notifications through the CCCD; the
 * descriptor-write callback then either authenticates or asks directly for data. Each notification
 * goes to native code, and its numeric result chooses the next step: time sync, activation, a data
 * request, an auth retry, a delayed disconnect, a transmitter reset or storing a reading. A
 * disconnect releases the gate and then either reschedules through BleRegistry with the back-off
 * delay or reconnects the same handle.
 */
package tk.gardetor;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.SystemClock;
import android.util.Log;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.DelayedTask;
import unnamed.DisconnectRunnable;
import unnamed.WebStateJson;
import unnamed.DispatchAdapter;
import unnamed.ListenerRegistry;
import unnamed.StringMatcher;
import unnamed.ReflectUtil;

/**
 * Stage numbers passed to reportStage, status strings and SiBleTrace events are updated at each
 * step so outside code can show progress; the fields below are shared between GATT callbacks and
 * runnables posted later.
 */
public final class SiGattCallback extends SuperGattCallback {

    /**
     * Counts instances within the process, so the third callback built gets a sessionId ending in
     * "-3" after the wall-clock millis.
     */
    public static final AtomicInteger sessionCounter = new AtomicInteger();

    /**
     * The three UUIDs are the 16-bit values ff30, ff31 and ff32 placed in the Bluetooth base UUID:
     * the service, its notify characteristic and its write characteristic.
     */
    public static final UUID serviceUuid = UUID.fromString("0000ff30-0000-1000-8000-00805f9b34fb");
    public static final UUID notifyUuid = UUID.fromString("0000ff31-0000-1000-8000-00805f9b34fb");
    public static final UUID writeUuid = UUID.fromString("0000ff32-0000-1000-8000-00805f9b34fb");

    /**
     * Its target is used as an AtomicBoolean that holds true while a connection is scheduled or
     * active; connect sets it, and disconnect, a failed start and STATE_DISCONNECTED clear it.
     */
    public final ListenerRegistry connectGate = new ListenerRegistry(23);
    public final String sessionId =
            "si-" + System.currentTimeMillis() + "-" + sessionCounter.incrementAndGet();
    /**
     * Both are filled in by onServicesDiscovered; until then sendCommand finds
     * commandCharacteristic null and closes the connection.
     */
    public BluetoothGattCharacteristic notifyCharacteristic, commandCharacteristic;
    public boolean connected = false;
    /**
     * Set once a delayed disconnect runnable is posted for native results 2 or 8, so repeats do
     * not stack more runnables; cleared when a result reaches the final dispatch branch.
     */
    public boolean nativeRetryScheduled = false;
    /**
     * Starts at 1, so the first call to nextFilterUuid returns the service UUID, the second null,
     * and so on, alternating filtered and unfiltered scans.
     */
    public int uuidToggle = 1;
    /**
     * Capped at three auth writes per connection; reset to zero on STATE_CONNECTED and after a
     * successful CCCD write on the auth path.
     */
    public volatile int authAttempts = 0;
    public volatile long notificationCount = 0L;
    /**
     * Long.MIN_VALUE marks that no notification has been processed yet in this session.
     */
    public volatile long lastNativeResult = Long.MIN_VALUE;
    public volatile String lastRxHex = "-";
    public volatile String lastTxHex = "-";
    /**
     * Hex of the last notification that native code classed as result 4; a later identical value
     * is traced as a repeat, and the value appears in failure messages.
     */
    public volatile String authResponse = "";
    public volatile int reconnectAttempts = 0;
    /**
     * Set by handleAuthFailure, then read and zeroed when the disconnect schedules the reconnect,
     * so it delays only one reconnect; it stays zero otherwise.
     */
    public volatile long reconnectDelayMs = 0L;
    public volatile long connectedAtMs = 0L;
    public volatile String lastCommand = "NONE";
    public volatile String statusMessage = "callback created";

    /**
     * The subtype is looked up only for the trace; if the native call throws, -1 is logged and
     * construction carries on.
     */
    public SiGattCallback(long sensorPtr, String address) {
        super(sensorPtr, 0x00000010, address);
        SiBleTrace.sessionStarted(this);
        int subtype = -1;
        try {
            subtype = Natives.getSiSubtype(sensorPtr);
        } catch (Throwable ignored) {
        }
        SiBleTrace.event(this, "CALLBACK_CREATED", "subtype=" + subtype, null);
        reportStage(5, "正在搜索 GS1SP2-ZP03 发射器");
    }

    /**
     * Treats the value as Unix seconds and formats it in the device's time zone; zero or a
     * negative value yields "--".
     */
    public static String formatTimestamp(long seconds) {
        if (seconds <= 0L) return "--";
        return new java.text.SimpleDateFormat("MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(new java.util.Date(seconds * 1000L));
    }

    // Native info of the last sample, or null when unavailable or without a timestamp.
    public static long[] lastSampleInfo(long sensorPtr) {
        // A zero handle is refused before any native call. Twelve entries are required because
        // callers read up to index 11, and index 7 is the sample time in seconds. Any Throwable
        // from native code also maps to null.
        if (sensorPtr == 0L) return null;
        try {
            long[] info = Natives.siLastSampleInfo(sensorPtr);
            return (info == null || info.length < 12 || info[7] == 0L) ? null : info;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * On a native null the connection is closed and requestTimes[1] is stamped; requestTimes[0] is
     * stamped only when the stack accepts the write.
     */
    public final void requestGlucoseData() {
        long now = System.currentTimeMillis();
        byte[] command = Natives.siAsknewdata(sensorPtr);
        if (command == null) {
            statusText = "siAsknewdata==null";
            requestTimes[1] = now;
            Log.e("SiGattCallback", "siAsknewdata==null");
            closeConnection();
            return;
        }
        lastCommand = "REQUEST_DATA";
        statusMessage = "requesting glucose data";
        statusText = "requesting glucose data";
        reportStage(13, "正在请求血糖数据");
        if (sendCommand(command)) {
            requestTimes[0] = now;
        }
    }

    /**
     * The counter rises before the write, so a failed or refused write still uses up one of the
     * three attempts; a fourth call goes straight to handleAuthFailure.
     */
    public final void authenticate() {
        if (authAttempts >= 3) {
            handleAuthFailure();
            return;
        }
        ++authAttempts;
        lastCommand = "AUTH";
        byte[] command = Natives.siAuthBytes(sensorPtr);
        statusMessage = "authenticating attempt " + authAttempts + "/3 profile=" + SiBleTrace.profile(sensorPtr);
        statusText = statusMessage;
        SiBleTrace.event(this, "AUTH_ATTEMPT", "attempt=" + authAttempts + "/3", null);
        if (command == null || !sendCommand(command)) {
            statusMessage = "authentication write failed attempt " + authAttempts;
            SiBleTrace.event(this, "AUTH_WRITE_FAILED", "attempt=" + authAttempts, null);
        }
    }

    /**
     * A single shared instance so removeCallbacks can cancel it; it is posted 1 s after a result-4
     * notification while fewer than three attempts were made, and cancelled on auth failure and on
     * disconnect.
     */
    public final DisconnectRunnable authRetryTask =
            new DisconnectRunnable(this, 3);

    public final void handleAuthFailure() {
        // Exponential back-off for the next reconnect: 30 s, doubling up to 5 min.
        Applic.mainHandler.removeCallbacks(authRetryTask);
        reconnectAttempts++;
        // Trace: attempts 1, 2, 3 and 4 give exponent 0 to 3, so 30, 60, 120 and 240 s; from
        // attempt 5 the exponent stays 4, and 30000 << 4 = 480000 is cut to 300000. Results 5, 6
        // and 7 reset the count.
        int exponent = Math.min(Math.max(1, reconnectAttempts) - 1, 4);
        reconnectDelayMs = Math.min(5 * 60_000L, 30_000L << exponent);
        statusMessage = "AUTH_FAILED profile=" + SiBleTrace.profile(sensorPtr) + " attempts=" + authAttempts + " response=" + authResponse;
        statusText = statusMessage + "; retry in " + (reconnectDelayMs / 1000L) + "s";
        SiBleTrace.event(this, "AUTH_FAILED", "attempts=" + authAttempts + " response=" + authResponse + " reconnectDelayMs=" + reconnectDelayMs, null);
        reportStage(17, statusText);
        // Closing here ends the session; the delay set above is used by the reconnect scheduled on
        // STATE_DISCONNECTED.
        closeConnection();
    }

    public final void reportStage(int stage, String message) {
        // Every stage is traced under the name ReflectUtil gives its number; the dispatch runs
        // only when WebStateJson.hostRef holds a value.
        SiBleTrace.event(this, "CONNECTION_STAGE", "stage=" + ReflectUtil.stageName(stage)
                + (message == null ? "" : " detail=".concat(message)), null);
        if (WebStateJson.hostRef.get() == null) return;
        DispatchAdapter.dispatch();
    }

    /**
     * Returns false after closing the connection when either the write characteristic or the GATT
     * handle is missing. Otherwise it returns only whether the stack queued the write; its outcome
     * arrives later in onCharacteristicWrite.
     */
    public final boolean sendCommand(byte[] command) {
        BluetoothGattCharacteristic characteristic = commandCharacteristic;
        if (characteristic == null) {
            closeConnection();
            return false;
        }
        // The value and the TX trace are recorded before the handle check, so lastTxHex can show a
        // command that was never sent.
        characteristic.setValue(command);
        lastTxHex = SiBleTrace.hex(command);
        SiBleTrace.event(this, "TX", "command=" + lastCommand + " uuid=" + writeUuid, command);
        BluetoothGatt currentGatt = bluetoothGatt;
        if (currentGatt == null) {
            closeConnection();
            return false;
        }
        boolean accepted = currentGatt.writeCharacteristic(commandCharacteristic);
        SiBleTrace.event(this, "TX_ACCEPTED", "command=" + lastCommand + " accepted=" + accepted, null);
        return accepted;
    }

    @Override
    public final UUID nextFilterUuid() {
        // Odd counts give the FF30 filter and even counts give null.
        boolean odd = (uuidToggle++ % 2) == 1;
        return odd ? serviceUuid : null;
    }

    @Override
    public final boolean matchScanResult(String deviceName, String deviceAddress) {
        // Two matching routes: first against the device name saved earlier, then against the
        // configured Bluetooth number; an empty advertised name is rejected before either.
        if (deviceName.isEmpty()) return false;
        String persistedName = Natives.siGetDeviceName(sensorPtr);
        if (persistedName != null) {
            String seenName = deviceName.trim();
            String configuredName = persistedName.trim();
            // Example: saved "ABC123" and seen "x-abc123" differ in length by 2, the tail from
            // index 2 matches ignoring case, and "x-" is letters or dashes only, so it matches.
            // Saved names shorter than six chars are never used.
            if (!seenName.isEmpty() && configuredName.length() >= 6
                    && (seenName.equalsIgnoreCase(configuredName)
                    || (seenName.length() - configuredName.length() >= 1
                    && seenName.length() - configuredName.length() <= 3
                    && seenName.regionMatches(true,
                    seenName.length() - configuredName.length(), configuredName, 0,
                    configuredName.length())
                    && leadingLetterPrefix(seenName, seenName.length()
                    - configuredName.length())))) {
                SiBleTrace.event(this, "SCAN_MATCH", "reason=saved-transmitter candidate=" + deviceName
                        + " rssi=" + rssi, null);
                reportStage(6, "已找到发射器 " + deviceName + "，正在连接 GATT");
                return true;
            }
        }
        // Fallback route: on success the advertised name is saved through siSaveDeviceName, so
        // later scans can use the saved-name route above.
        String bluetoothNum = Natives.getSiBluetoothNum(sensorPtr);
        if (bluetoothNum == null || bluetoothNum.isEmpty()) return false;
        String seenName = deviceName.trim();
        String configuredNum = bluetoothNum.trim();
        boolean accepted = !seenName.isEmpty() && !configuredNum.isEmpty()
                && suffixMatches(seenName, configuredNum);
        SiBleTrace.event(this, accepted ? "SCAN_MATCH" : "SCAN_REJECT",
                "reason=classic candidate=" + deviceName + " bluetoothNum=" + bluetoothNum
                        + " rssi=" + rssi, null);
        if (!accepted) return false;
        reportStage(6, "已找到 Sibionics 设备 " + deviceName + "，正在连接 GATT");
        Natives.siSaveDeviceName(sensorPtr, deviceName);
        return true;
    }

    /**
     * Tries the whole candidate first, then once more without a leading run of two or three
     * letters. "AB12345" has prefixLength 2 and retries "12345"; "ABCD12" stops at 3 and retries
     * "D12"; a single leading letter gives prefixLength 1, so no retry is made.
     */
    private static boolean suffixMatches(String candidate, String configuredNum) {
        if (StringMatcher.matches(candidate, configuredNum)) return true;
        int prefixLength = 0;
        while (prefixLength < candidate.length() && prefixLength < 3
                && Character.isLetter(candidate.charAt(prefixLength))) prefixLength++;
        // The remainder must be non-empty, so a name made only of two or three letters never gets
        // the second try.
        return prefixLength >= 2 && prefixLength < candidate.length()
                && StringMatcher.matches(candidate.substring(prefixLength), configuredNum);
    }

    /**
     * True when each of the first length chars is a letter, '-' or '_'; length 0 returns true.
     */
    private static boolean leadingLetterPrefix(String candidate, int length) {
        for (int index = 0; index < length; index++) {
            char value = candidate.charAt(index);
            if (!Character.isLetter(value) && value != '-' && value != '_') return false;
        }
        return true;
    }

    @Override
    public final boolean connect(long delayMs) {
        // Only one connection may be scheduled or active at a time.
        if (!((AtomicBoolean) connectGate.target).compareAndSet(false, true)) {
            SiBleTrace.event(this, "CONNECT_SUPPRESSED", "reason=connection-already-scheduled-or-active", null);
            // Returning true tells the caller a connection is already under way rather than that a
            // new one started.
            return true;
        }
        reportStage(7,
                delayMs > 0L ? "等待 " + delayMs + " ms 后连接 GATT" : "正在连接 GATT");
        boolean started = super.connect(delayMs);
        // Reopens the gate when the superclass did not start, so one failed start does not block
        // every later connect.
        if (!started) ((AtomicBoolean) connectGate.target).set(false);
        return started;
    }

    @Override
    public final void disconnect() {
        // Release the gate so a new connection can be scheduled.
        ((AtomicBoolean) connectGate.target).set(false);
        super.disconnect();
    }

    @Override
    public final void onConnectFailed(boolean removeFromPending) {
        // Only the false case releases the gate and is traced; with true this override does
        // nothing.
        if (!removeFromPending) {
            ((AtomicBoolean) connectGate.target).set(false);
            SiBleTrace.event(this, "CONNECT_FAILED", "reason=connectGatt-returned-null", null);
        }
    }

    @Override
    public final boolean isConnected() {
        // Set only after discoverServices has been accepted, and cleared on any state other than
        // connected.
        return connected;
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt discoveredGatt, int status) {
        // The service table is built only for the trace, as "uuid[char,char];uuid[...]"; an
        // exception while listing appends "error=" plus the class name, so the log still gets
        // written.
        statusMessage = "services discovered (status=" + status + ")";
        SiBleTrace.event(this, "SERVICES_DISCOVERED", ReflectUtil.describeValue(status, "status="), null);
        String services;
        if (discoveredGatt == null) {
            services = "gatt-null";
        } else {
            StringBuilder table = new StringBuilder();
            try {
                for (BluetoothGattService service : discoveredGatt.getServices()) {
                    if (table.length() > 0) {
                        table.append(';');
                    }
                    table.append(service.getUuid());
                    table.append('[');
                    Iterator<BluetoothGattCharacteristic> iterator = service.getCharacteristics().iterator();
                    boolean first = true;
                    while (iterator.hasNext()) {
                        BluetoothGattCharacteristic characteristic = iterator.next();
                        if (!first) {
                            table.append(',');
                        }
                        table.append(characteristic.getUuid());
                        first = false;
                    }
                    table.append(']');
                }
            } catch (Throwable e) {
                table.append("error=");
                table.append(e.getClass().getSimpleName());
            }
            services = table.toString();
        }
        SiBleTrace.event(this, "SERVICE_TABLE", "services=" + services, null);

        // Only a successful discovery with FF30, FF31, FF32 and the CCCD present, and an accepted
        // descriptor write, returns early; every other path, including a non-success status, falls
        // through to closeConnection.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            final BluetoothGattService service = discoveredGatt.getService(serviceUuid);
            if (service == null) {
                statusText = "getService(serviceUUID)==null";
                SiBleTrace.event(this, "SERVICE_MISSING", "service=" + serviceUuid, null);
                reportStage(17, "未找到 FF30 服务");
                requestTimes[1] = System.currentTimeMillis();
            } else {
                SiBleTrace.event(this, "SERVICE_FOUND", "service=" + serviceUuid, null);
                notifyCharacteristic = service.getCharacteristic(notifyUuid);
                commandCharacteristic = service.getCharacteristic(writeUuid);

                if (notifyCharacteristic == null || commandCharacteristic == null) {
                    final String missing = (notifyCharacteristic == null ? "service1==null " : "")
                            + (commandCharacteristic == null ? "service2==null" : "");
                    requestTimes[1] = System.currentTimeMillis();
                    SiBleTrace.event(this, "CHARACTERISTIC_MISSING", missing, null);
                    reportStage(17, "FF31/FF32 特征不完整");
                } else {
                    SiBleTrace.event(this, "CHARACTERISTICS_FOUND",
                            "notify=" + notifyUuid + " write=" + writeUuid, null);
                    reportStage(9, "FF30/FF31/FF32 已发现，正在写入 CCCD");
                    final BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(SuperGattCallback.notificationDescriptor);
                    if (descriptor == null) {
                        requestTimes[1] = System.currentTimeMillis();
                        statusText = "service1.getDescriptor(descriptor)==null";
                    } else if (!discoveredGatt.setCharacteristicNotification(notifyCharacteristic, true)) {
                        Log.e("SiGattCallback", "setCharacteristicNotification(service1,true) failed");
                        statusText = "setCharacteristicNotification(service1,true) failed";
                        requestTimes[1] = System.currentTimeMillis();
                    } else {
                        // The characteristic's write type is saved, set to WRITE_TYPE_DEFAULT for
                        // the descriptor write, and put back whether or not the write was
                        // accepted.
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        final BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
                        final int writeType = characteristic.getWriteType();
                        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                        final boolean writeAccepted = discoveredGatt.writeDescriptor(descriptor);
                        SiBleTrace.event(this, "CCCD_WRITE_START",
                                "descriptor=" + descriptor.getUuid() + " accepted=" + writeAccepted, null);
                        characteristic.setWriteType(writeType);
                        // Leaves the connection open; the result arrives in onDescriptorWrite,
                        // which moves on to auth or a data request.
                        if (writeAccepted) return;
                        Log.e("SiGattCallback", "writeDescriptor failed");
                        statusText = "writeDescriptor failed";
                        requestTimes[1] = System.currentTimeMillis();
                    }
                }
            }
        }
        // Reached by every failure above; requestTimes[1] has been stamped by each failure except
        // a non-success discovery status.
        closeConnection();
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        SiBleTrace.event(this, "WRITE_RESULT",
                "command=" + lastCommand + " uuid=" + characteristic.getUuid() + " status=" + status, null);
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        final byte[] data = characteristic.getValue();
        final long receiveTime = System.currentTimeMillis();
        // The handle is read once, so every native call for this notification uses the same sensor
        // even if sensorPtr changes meanwhile.
        final long jniHandleAtCallback = sensorPtr;
        final long nativeResult = Natives.SIprocessData(jniHandleAtCallback, data, receiveTime);
        notificationCount++;
        lastNativeResult = nativeResult;
        lastRxHex = SiBleTrace.hex(data);
        SiBleTrace.event(this, "RX", "uuid=" + notifyUuid + " nativeResult=" + nativeResult
                + " notifications=" + notificationCount, data);
        // A null payload is reported as 0 bytes.
        statusMessage = "notification " + (data == null ? 0 : data.length) + " bytes; native result=" + nativeResult;

        int resultSign = Long.signum(nativeResult);
        {
            // Only results 0 and 1 run the sample summary below; a negative result has sign -1 and
            // skips it, as do all other positive values.
            if (resultSign != 0 && nativeResult != 1) {
            } else {
                // Index meanings follow the trace labels below: 0 index, 1 raw, 2 computed, 7
                // time, 8 saved flag. Raw and computed are thousandths, so sample[2] = 5600 shows
                // as 5.6 mmol/L. An unsaved sample with sample[1] ≤ 100 gets the lower-limit
                // message.
                final long[] sample = lastSampleInfo(jniHandleAtCallback);
                if (sample == null) {
                    statusText = "收到数据包（无法读取采样详情）";
                } else {
                    final String sampleTime = formatTimestamp(sample[7]);
                    final double raw = sample[1] / 1000.0;
                    if (sample[8] != 0L) statusText = String.format(java.util.Locale.US,
                            "已保存血糖 %.1f mmol/L    #%d    %s",
                            sample[2] / 1000.0, sample[0], sampleTime);
                    else if (raw <= 0.1) statusText = String.format(java.util.Locale.US,
                            "收到数据包，但无有效血糖：传感器原始值 %.2f 已到下限，电极可能失效    #%d    %s",
                            raw, sample[0], sampleTime);
                    else statusText = String.format(java.util.Locale.US,
                            "收到数据包，但无有效血糖：原始 %.2f → 算法 %.2f 不在 1.0~30    #%d    %s",
                            raw, sample[2] / 1000.0, sample[0], sampleTime);
                }
                // Each lastSampleInfo call queries native code again rather than reusing the
                // earlier array.
                final long[] tracedSample = lastSampleInfo(jniHandleAtCallback);
                if (tracedSample == null) {
                    SiBleTrace.event(this, "SAMPLE_RESULT", "details=unavailable", null);
                } else {
                    SiBleTrace.event(this, "SAMPLE_RESULT", "index=" + tracedSample[0]
                                    + " raw=" + tracedSample[1] + " computed=" + tracedSample[2]
                                    + " temperature=" + tracedSample[3] + " electric=" + tracedSample[4]
                                    + " status=" + tracedSample[5] + " saved=" + tracedSample[8]
                                    + " pollcount=" + tracedSample[9] + " SiIndex=" + tracedSample[10]
                                    + " lastPoll=" + tracedSample[11], null);
                }
                // Stage 15 when native code flagged the sample as saved, stage 14 otherwise.
                final long[] savedSample = lastSampleInfo(jniHandleAtCallback);
                if (savedSample != null && savedSample[8] != 0L) {
                    reportStage(15, statusText);
                } else {
                    reportStage(14, statusText);
                }
                Applic.app.redraw();
            }
        }
        // Result 10: when TransmitterReset.get() returns false, a DelayedTask wrapping it is
        // scheduled 20 ms later. The native reset flag is then cleared, and a disconnect runnable
        // is posted for 3 min later even if one is already pending.
        if (nativeResult == 10L) {
            statusMessage = "transmitter reset requested";
            statusText = "sending GS1-P2 transmitter reset";
            SiBleTrace.event(this, "TRANSMITTER_RESET_REQUESTED", "nativeResult=10", data);
            final TransmitterReset currentReset = new TransmitterReset(this);
            if (!currentReset.get()) {
                Applic.scheduler.schedule(new DelayedTask(1, this, currentReset),
                        20, TimeUnit.MILLISECONDS);
            }
            Natives.setResetSibionics2(jniHandleAtCallback, false);
            nativeRetryScheduled = true;
            Applic.mainHandler.postDelayed(new DisconnectRunnable(
                    this, 0), 3 * 60_000L);
        } else if (nativeResult == 2L) {
            // Results 2 and 8 each post one disconnect runnable, after 30 s or 5 min; further 2 or
            // 8 results post nothing until a result in the final branch clears the flag.
            if (!nativeRetryScheduled) {
                nativeRetryScheduled = true;
                Applic.mainHandler.postDelayed(new DisconnectRunnable(
                        this, 1), 30_000L);
            }
        } else if (nativeResult == 8L) {
            if (!nativeRetryScheduled) {
                nativeRetryScheduled = true;
                Applic.mainHandler.postDelayed(new DisconnectRunnable(
                        this, 2), 5 * 60_000L);
            }
        } else if (nativeResult == 9L) {
            statusMessage = "request acknowledged; waiting for glucose data";
            statusText = "数据请求已确认，等待设备发送血糖";
            SiBleTrace.event(this, "REQUEST_ACKNOWLEDGED", "nativeResult=9 next=wait-notification", data);
            reportStage(14, statusText);
        } else {
            // Every result from here on clears the flag, so a later 2 or 8 can schedule again.
            nativeRetryScheduled = false;
            if (resultSign == 0) {
                handleGlucoseResult(nativeResult, receiveTime);
            } else if (nativeResult == 3L) {
                Log.e("SiGattCallback", "3: disconnect");
                closeConnection();
            } else if (nativeResult == 1L) {
                // Result 1 also ran the sample summary above before the sensor start time is
                // refreshed here.
                sensorStartMsec = Natives.getSensorStartmsec(jniHandleAtCallback);
                Applic.app.redraw();
            } else if (nativeResult == 4L) {
                // Result 4: any queued retry is removed first, so at most one auth retry is
                // pending; after the third attempt, failure handling starts the back-off instead.
                final String attemptResponseHex = SiBleTrace.hex(data);
                if (attemptResponseHex.equals(authResponse)) {
                    SiBleTrace.event(this, "AUTH_RESPONSE_REPEAT",
                            "attempt=" + authAttempts + " response=" + attemptResponseHex, null);
                }
                authResponse = attemptResponseHex;
                Applic.mainHandler.removeCallbacks(authRetryTask);
                if (authAttempts < 3) Applic.mainHandler.postDelayed(authRetryTask, 1000L);
                else handleAuthFailure();
            } else if (nativeResult == 5L) {
                // Results 5, 6 and 7 count as a successful auth, so the reconnect back-off
                // restarts at 30 s; the return value of sendCommand is not checked here.
                reconnectAttempts = 0;
                SiBleTrace.event(this, "AUTH_ACCEPTED", "next=time", data);
                lastCommand = "TIME_SYNC";
                reportStage(12, "正在同步设备时间");
                sendCommand(Natives.getSItimecmd());
            } else if (nativeResult == 6L) {
                reconnectAttempts = 0;
                SiBleTrace.event(this, "AUTH_ACTIVATE", "", data);
                lastCommand = "ACTIVATION";
                reportStage(11, "正在激活或恢复发射器");
                sendCommand(Natives.getSIActivation());
            } else if (nativeResult == 7L) {
                reconnectAttempts = 0;
                SiBleTrace.event(this, "AUTH_READY", "next=request-data", data);
                if (bluetoothGatt != null) {
                    requestGlucoseData();
                }
            } else {
                SiBleTrace.event(this, "GLUCOSE_RESULT", "packedResult=" + nativeResult, null);
                reportStage(15, "收到有效血糖，正在写入曲线");
                handleGlucoseResult(nativeResult, receiveTime);
            }
        }
    }

    @Override
    public final void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
        // The superclass sees the descriptor write before this class picks the next step.
        super.onDescriptorWrite(gatt, descriptor, status);
        long now = System.currentTimeMillis();
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // When Natives.siNotchinese reports true, the auth counters reset and the first auth
            // write goes out; otherwise readings are requested without auth.
            if (Natives.siNotchinese(sensorPtr)) {
                authAttempts = 0;
                authResponse = "";
                statusMessage = "notification enabled; writing authentication";
                statusText = "notification enabled; authenticating";
                SiBleTrace.event(this, "NOTIFICATION_ENABLED", "uuid=" + notifyUuid, null);
                reportStage(10, "通知已开启，正在认证设备");
                authenticate();
            } else {
                statusMessage = "notification enabled; requesting readings";
                statusText = "notification enabled; requesting readings";
                requestGlucoseData();
            }
        } else {
            statusMessage = "onDescriptorWrite failed (status=" + status + ")";
            statusText = "onDescriptorWrite failed";
            SiBleTrace.event(this, "DESCRIPTOR_FAILED", ReflectUtil.describeValue(status, "status="), null);
            reportStage(17, "CCCD 写入失败，status=" + status);
            // A failed CCCD write stamps requestTimes[1] and closes, like the other setup
            // failures.
            requestTimes[1] = now;
            Log.e("SiGattCallback", "onDescriptorWrite failed");
            closeConnection();
        }
    }

    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // The superclass handles the MTU first; this override adds only the trace.
        super.onMtuChanged(gatt, mtu, status);
        SiBleTrace.event(this, "MTU_CHANGED", ReflectUtil.describePair(mtu, status, "mtu=", " status="), null);
    }

    @Override
    public final void onPhyUpdate(BluetoothGatt gatt, int tx, int rx, int status) {
        SiBleTrace.event(this, "PHY_UPDATE", "tx=" + tx + " rx=" + rx + " status=" + status, null);
    }

    @Override
    public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        // The stored RSSI changes only on a successful read, which is requested right after
        // connecting.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            this.rssi = rssi;
            SiBleTrace.event(this, "RSSI", ReflectUtil.describeValue(rssi, "rssi="), null);
        }
    }

    @Override
    public final void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
        final BluetoothGatt current = bluetoothGatt;
        if (current != null && gatt != current) {
            gatt.close(); // stale callback for a handle we already replaced
            return;
        }
        // Checked after the stale-handle test, so a stale handle is still closed while stopped.
        if (stopped) return;
        long now = System.currentTimeMillis();
        SiBleTrace.event(this, "CONNECTION_STATE", ReflectUtil.describePair(status, newState, "status=", " state="), null);
        if (newState == BluetoothGatt.STATE_CONNECTED) {
            // Each new connection starts with a fresh auth budget and an empty saved response.
            authAttempts = 0;
            authResponse = "";
            connectedAtMs = SystemClock.elapsedRealtime();
            reportStage(8, "GATT 已连接，正在发现服务");
            connectionTimes[0] = now;
            // If discovery cannot start, the connection closes before connected is set, so
            // isConnected stays false.
            if (!gatt.discoverServices()) {
                Log.e("SiGattCallback", "bluetoothGatt.discoverServices()  failed");
                closeConnection();
                return;
            }
            SiBleTrace.event(this, "RSSI_READ_REQUEST", "accepted=" + gatt.readRemoteRssi(), null);
            connected = true;
            Natives.EverSenseClear(sensorPtr);
        } else {
            connected = false;
            if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                // connectedAtMs is zero when no connected state was seen, so the traced duration
                // is then 0 rather than time since boot.
                final long connectedMs = connectedAtMs == 0L
                        ? 0L
                        : SystemClock.elapsedRealtime() - connectedAtMs;
                connectedAtMs = 0L;
                SiBleTrace.event(this, "DISCONNECT", "status=" + status + " durationMs="
                        + connectedMs + " lastCommand=" + lastCommand
                        + " lastTx=" + lastTxHex + " lastRx=" + lastRxHex, null);
                reportStage(16, "连接断开 status=" + status + "，将按退避策略重连");
                ((AtomicBoolean) connectGate.target).set(false);
                // Cancel any queued auth retry so one old failure cannot
                // send a second request after this disconnection.
                Applic.mainHandler.removeCallbacks(authRetryTask);
                // Without autoConnect the handle is closed and dropped, and the registry
                // reconnects after reconnectDelayMs, which is 0 unless an auth failure set it.
                // With autoConnect the same handle reconnects; when stopped it is closed.
                if (!SuperGattCallback.autoConnect) {
                    gatt.close();
                    bluetoothGatt = null;
                    if (!stopped) {
                        final BleRegistry registry = BleRegistry.instance;
                        if (registry != null) {
                            final long delay = reconnectDelayMs;
                            reconnectDelayMs = 0L;
                            SiBleTrace.event(this, "RECONNECT_SCHEDULED",
                                    "delayMs=" + delay, null);
                            registry.scheduleConnect(this, delay);
                        }
                    }
                } else if (!stopped) {
                    gatt.connect();
                } else {
                    gatt.close();
                    bluetoothGatt = null;
                }
            }
            // Runs for every non-connected state, including connecting and disconnecting, not only
            // after a disconnect.
            recordStatus(status);
            connectionTimes[1] = now;
        }
    }
}

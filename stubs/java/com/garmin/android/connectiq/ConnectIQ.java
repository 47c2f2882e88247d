package com.garmin.android.connectiq;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Garmin ConnectIQ SDK's ConnectIQ (the SDK is not served), which asks the Garmin
 * Connect app for the watches paired with the phone. A runner or test pairs a watch with pair();
 * the watch then speaks to the app through the ConnectIQ broadcasts (DeviceMessageReceiver). What
 * the app sends is delivered as Garmin Connect does: kept for its watch, and reported by the
 * SEND_MESSAGE_STATUS broadcast.
 */
public class ConnectIQ {
    private static final List<IQDevice> paired = new ArrayList<>();
    private static final Map<Long, List<Object>> received = new HashMap<>();

    public static synchronized void pair(IQDevice watch) {
        paired.add(watch);
    }

    public static synchronized List<IQDevice> getKnownDevices() {
        return new ArrayList<>(paired);
    }

    /** Delivers message to app on device, then reports the delivery (status 0) to the sender. */
    public static synchronized void sendMessage(Context context, IQDevice device, IQApp app, Object message) {
        received.computeIfAbsent(device.a, id -> new ArrayList<>()).add(message);
        context.sendBroadcast(new Intent("com.garmin.android.connectiq.SEND_MESSAGE_STATUS")
                .putExtra("com.garmin.android.connectiq.EXTRA_STATUS", 0)
                .putExtra("com.garmin.android.connectiq.EXTRA_REMOTE_DEVICE", device)
                .putExtra("com.garmin.android.connectiq.EXTRA_APPLICATION_ID", app.a));
    }

    /** The messages the watch has received, oldest first. */
    public static synchronized List<Object> getReceived(IQDevice device) {
        return new ArrayList<>(received.getOrDefault(device.a, new ArrayList<>()));
    }
}

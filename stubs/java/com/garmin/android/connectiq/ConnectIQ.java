package com.garmin.android.connectiq;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Garmin ConnectIQ SDK's ConnectIQ (the SDK is not served), which asks the Garmin
 * Connect app for the watches paired with the phone. A runner or test pairs a watch with pair();
 * the watch then speaks to the app through the ConnectIQ broadcasts (DeviceMessageReceiver).
 */
public class ConnectIQ {
    private static final List<IQDevice> paired = new ArrayList<>();

    public static synchronized void pair(IQDevice watch) {
        paired.add(watch);
    }

    public static synchronized List<IQDevice> getKnownDevices() {
        return new ArrayList<>(paired);
    }
}

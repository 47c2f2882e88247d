package unnamed;

import com.garmin.android.connectiq.IQDevice;

/**
 * Told when a watch's connection status changes.
 */
public interface DeviceStatusListener {
    void updateDeviceStatus(IQDevice device, int status);
}

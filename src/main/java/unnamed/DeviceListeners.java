package unnamed;

import java.util.HashMap;

/**
 * The listeners of one watch for the ConnectIQ broadcasts, the maps keyed by watch-app id.
 */
public final class DeviceListeners {
    public final HashMap<String, MessageListener> messageListeners = new HashMap<>();
    public final HashMap<String, AppInfoListener> appInfoListeners = new HashMap<>();
    public final HashMap<String, OpenAppListener> openAppListeners = new HashMap<>();
    public final HashMap<String, SendMessageListener> sendListeners = new HashMap<>();
    public DeviceStatusListener statusListener;
}

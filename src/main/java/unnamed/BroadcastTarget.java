package unnamed;

/**
 * Receives a broadcast through a DeviceMessageReceiver of kind 0.
 */
public interface BroadcastTarget {
    void onBroadcast();
}

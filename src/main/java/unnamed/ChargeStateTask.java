package unnamed;

/**
 * Hands a battery broadcast's result to the BatteryWatcher of its receiver (kind 2) on the
 * watcher's thread.
 */
public final class ChargeStateTask implements Runnable {
    public final DeviceMessageReceiver receiver;
    public final boolean onBattery;
    public final int kind;

    public ChargeStateTask(DeviceMessageReceiver receiver, boolean onBattery, int kind) {
        this.receiver = receiver;
        this.onBattery = onBattery;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((BatteryWatcher) receiver.devices).onBattery(onBattery);
    }
}

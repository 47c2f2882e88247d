package tk.gardetor;

/**
 * Resets a Sibionics 2 transmitter over its link: it is told to start a new session, as when it
 * goes onto a new sensor.
 */
public final class TransmitterReset {
    public final SiGattCallback callback;

    public TransmitterReset(SiGattCallback callback) {
        this.callback = callback;
    }

    /** Whether the stack took the write. */
    public boolean get() {
        callback.lastCommand = "TRANSMITTER_RESET";
        return callback.sendCommand(Natives.getSIActivation());
    }
}

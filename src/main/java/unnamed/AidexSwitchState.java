package unnamed;

public abstract class AidexSwitchState {

    /**
     * Whether the device screen's AiDEX X switch is on. Static and mutable, shared by every
     * caller; false until something sets it.
     */
    public static boolean enabled;
}

package unnamed;

public final class DeviceStatusHolder {
    /** The watch app's version, negative when it is not installed. */
    public static int installState = -1;
}

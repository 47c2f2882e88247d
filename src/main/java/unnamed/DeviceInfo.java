package unnamed;

/** The device that recorded a Health Connect record. */
public final class DeviceInfo {
    public final String name;

    public DeviceInfo(String name) {
        this.name = name;
    }
}

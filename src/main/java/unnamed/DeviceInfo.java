package unnamed;

/** The device that recorded a Health Connect record. */
public final class DeviceInfo {
    public final String name;
    /** The Health Connect device type code, a key of DeviceTypes.names. */
    public final int type;

    public DeviceInfo(String name, int type) {
        this.name = name;
        this.type = type;
    }
}

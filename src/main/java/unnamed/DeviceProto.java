package unnamed;

/** The Health Connect Device message: the device's name and type. */
public final class DeviceProto {
    public String name = "";
    public String type = "";

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new DeviceProto());
    }

    public static void initDefaults(DeviceProto device) {
        device.name = "";
        device.type = "UNKNOWN";
    }

    public static void setName(DeviceProto device, String name) {
        device.name = name;
    }

    public static void setType(DeviceProto device, String type) {
        device.type = type;
    }
}

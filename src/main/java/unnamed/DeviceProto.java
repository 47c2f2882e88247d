package unnamed;

/** The Health Connect Device message: the device's name (field 1) and type (field 3). */
public final class DeviceProto extends ProtoMessage {
    public static final DeviceProto DEFAULT = new DeviceProto();

    static {
        registerDefault(DEFAULT);
    }

    @Override
    public ProtoMessage newMutableInstance() {
        return new DeviceProto();
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT.newBuilderForType();
    }

    /** Back to no fields set. */
    public static void initDefaults(DeviceProto device) {
        device.fields.clear();
    }

    public static void setName(DeviceProto device, String name) {
        device.fields.put(1, name);
    }

    public static void setType(DeviceProto device, String type) {
        device.fields.put(3, type);
    }
}

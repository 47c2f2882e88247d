package unnamed;

/** Health Connect's permission message; its fields are kept as read. */
public final class PermissionProto extends ProtoMessage {
    public static final PermissionProto DEFAULT = new PermissionProto();

    static {
        registerDefault(DEFAULT);
    }

    @Override
    public ProtoMessage newMutableInstance() {
        return new PermissionProto();
    }

    public static PermissionProto parseFrom(byte[] bytes) {
        return (PermissionProto) parseUnchecked(DEFAULT, bytes);
    }
}

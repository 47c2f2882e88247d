package unnamed;

/** Tink's KeyData message: type URL (field 1), serialized key (2) and key material type (3). */
public final class KeysetProto extends ProtoMessage {
    public static final KeysetProto DEFAULT = new KeysetProto();

    static {
        registerDefault(DEFAULT);
    }

    @Override
    public ProtoMessage newMutableInstance() {
        return new KeysetProto();
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT.newBuilderForType();
    }

    public static void setTypeUrl(KeysetProto message, String typeUrl) {
        message.fields.put(1, typeUrl);
    }

    public static void setValue(KeysetProto message, ByteData value) {
        message.fields.put(2, value);
    }

    public static void setKeyMaterialType(KeysetProto message, KeyMode mode) {
        message.fields.put(3, mode.number);
    }
}

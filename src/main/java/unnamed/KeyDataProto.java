/*
 * A protobuf message whose fields sit in a map keyed by field number. Static setters write fields
 * by number, and builders come from the shared default.
 */
package unnamed;

/** Tink's KeyData message: type URL (field 1), serialized key (2) and key material type (3). */
public final class KeyDataProto extends ProtoMessage {
    public static final KeyDataProto DEFAULT = new KeyDataProto();

    static {
        // Registering the default lets lookups by class, such as LayoutFactory's, find it.
        registerDefault(DEFAULT);
    }

    @Override
    public ProtoMessage newMutableInstance() {
        return new KeyDataProto();
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT.newBuilderForType();
    }

    public static void setTypeUrl(KeyDataProto message, String typeUrl) {
        message.fields.put(1, typeUrl);
    }

    public static void setValue(KeyDataProto message, ByteData value) {
        message.fields.put(2, value);
    }

    public static void setKeyMaterialType(KeyDataProto message, KeyMaterialType mode) {
        // The enum's number is stored, not the constant, so REMOTE is stored as 4.
        message.fields.put(3, mode.number);
    }
}

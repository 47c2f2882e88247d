package unnamed;

/** Health Connect's error status message: code (field 1) and an optional message (2). */
public final class ByteStringReader extends ProtoMessage {
    public static final ByteStringReader DEFAULT = new ByteStringReader();

    static {
        registerDefault(DEFAULT);
    }

    @Override
    public ProtoMessage newMutableInstance() {
        return new ByteStringReader();
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT.newBuilderForType();
    }

    public static ByteStringReader parseFrom(byte[] bytes) {
        return (ByteStringReader) parseUnchecked(DEFAULT, bytes);
    }

    public static void setCode(ByteStringReader message, int code) {
        message.fields.put(1, code);
    }

    public static void setLabel(ByteStringReader message, String label) {
        message.fields.put(2, label);
    }

    public int getKey() {
        return getInt(1);
    }

    public boolean hasValue() {
        return fields.containsKey(2);
    }

    public String getValue() {
        return getString(2);
    }
}

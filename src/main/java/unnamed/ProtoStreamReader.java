package unnamed;

/** Health Connect's request context message: name (field 1), level (2), detail (3), enabled (4). */
public final class ProtoStreamReader extends ProtoMessage {
    public static final ProtoStreamReader DEFAULT = new ProtoStreamReader();

    static {
        registerDefault(DEFAULT);
    }

    @Override
    public ProtoMessage newMutableInstance() {
        return new ProtoStreamReader();
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT.newBuilderForType();
    }

    public static ProtoStreamReader parseFrom(byte[] bytes) {
        return (ProtoStreamReader) parseUnchecked(DEFAULT, bytes);
    }

    public static void setName(ProtoStreamReader message, String name) {
        message.fields.put(1, name);
    }

    public static void setLevel(ProtoStreamReader message, int level) {
        message.fields.put(2, level);
    }

    public static void setDetail(ProtoStreamReader message, String detail) {
        message.fields.put(3, detail);
    }

    public static void setEnabled(ProtoStreamReader message, boolean enabled) {
        message.fields.put(4, enabled);
    }

    public String getName() {
        return getString(1);
    }

    public int getType() {
        return getInt(2);
    }

    public String getLabel() {
        return getString(3);
    }

    public boolean isEnabled() {
        return getBool(4);
    }
}

/*
 * Values are built from the registered DEFAULT through newBuilder, and the static setters write
 * straight into the fields map of the instance they are given, so callers fill a builder's mutable
 * message first, as ValueMapper does.
 */
package unnamed;

/**
 * A Health Connect record value: field 1 a double, field 2 an enum name.
 */
public final class ValueProto extends ProtoMessage {
    public static final ValueProto DEFAULT = new ValueProto();

    static {
        registerDefault(DEFAULT);
    }

    @Override
    public ProtoMessage newMutableInstance() {
        return new ValueProto();
    }

    public static MessageBuilder newBuilder() {
        return new DelegatingBuilder(DEFAULT);
    }

    public static void setDoubleValue(ValueProto value, double number) {
        value.fields.put(1, number);
    }

    public static void setEnumValue(ValueProto value, String name) {
        value.fields.put(2, name);
    }
}

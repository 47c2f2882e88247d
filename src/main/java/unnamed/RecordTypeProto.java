package unnamed;

/**
 * The data type of a Health Connect record: field 1 its name.
 */
public final class RecordTypeProto extends ProtoMessage {
    public static final RecordTypeProto DEFAULT = new RecordTypeProto();

    static {
        registerDefault(DEFAULT);
    }

    @Override
    public ProtoMessage newMutableInstance() {
        return new RecordTypeProto();
    }

    public static MessageBuilder newBuilder() {
        return new DelegatingBuilder(DEFAULT);
    }

    /** Makes it the blood glucose type. */
    public static void initType(RecordTypeProto type) {
        type.fields.put(1, "BloodGlucose");
    }
}

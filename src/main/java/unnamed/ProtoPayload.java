package unnamed;

/** A Health Connect message carried inside ProtoReader and ProtoHolderReader; its fields are kept as read. */
public final class ProtoPayload extends ProtoMessage {
    public static final ProtoPayload DEFAULT = new ProtoPayload();

    static {
        registerDefault(DEFAULT);
    }

    @Override
    public ProtoMessage newMutableInstance() {
        return new ProtoPayload();
    }
}

/*
 * Has the same shape as ProtoHolderReader: field 1 is parsed as a ProtoPayload because
 * fieldPrototype names it. getPayload falls back to ProtoPayload's registered default when that
 * field is absent.
 */
package unnamed;

/** A Health Connect message whose field 1 is a ProtoPayload. */
public final class ProtoReader extends ProtoMessage {
    public static final ProtoReader DEFAULT = new ProtoReader();

    static {
        // Registration makes DEFAULT immutable and lets newBuilder and getMessage find it.
        registerDefault(DEFAULT);
    }

    @Override
    public ProtoMessage newMutableInstance() {
        return new ProtoReader();
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT.newBuilderForType();
    }

    public static ProtoReader parseFrom(byte[] bytes) {
        return (ProtoReader) parseUnchecked(DEFAULT, bytes);
    }

    @Override
    public ProtoMessage fieldPrototype(int number) {
        return number == 1 ? ProtoPayload.DEFAULT : null;
    }

    public ProtoPayload getPayload() {
        return (ProtoPayload) getMessage(1, ProtoPayload.DEFAULT);
    }
}

/*
 * Parses or builds a message whose field 1 holds a ProtoPayload. fieldPrototype makes the parser
 * decode that field as a ProtoPayload instead of keeping raw bytes. getPayload returns it, or the
 * registered default when the field is unset.
 */
package unnamed;

/** A Health Connect message whose field 1 is a ProtoPayload. */
public final class ProtoHolderReader extends ProtoMessage {
    public static final ProtoHolderReader DEFAULT = new ProtoHolderReader();

    static {
        registerDefault(DEFAULT);
    }

    @Override
    public ProtoMessage newMutableInstance() {
        return new ProtoHolderReader();
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT.newBuilderForType();
    }

    public static ProtoHolderReader parseFrom(byte[] bytes) {
        return (ProtoHolderReader) parseUnchecked(DEFAULT, bytes);
    }

    @Override
    public ProtoMessage fieldPrototype(int number) {
        return number == 1 ? ProtoPayload.DEFAULT : null;
    }

    public ProtoPayload getPayload() {
        return (ProtoPayload) getMessage(1, ProtoPayload.DEFAULT);
    }
}

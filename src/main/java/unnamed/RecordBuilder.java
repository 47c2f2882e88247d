package unnamed;

/**
 * Builds a RecordProto; putValue adds a named value.
 */
public final class RecordBuilder extends MessageBuilder {
    public RecordBuilder(RecordProto defaultInstance) {
        super(defaultInstance);
    }

    public void putValue(ValueProto value, String key) {
        ensureMutable();
        RecordProto.putValue((RecordProto) message, key, value);
    }
}

/*
 * Operations a schema performs on message objects: merging, reading from a field channel or byte
 * range, initialization and immutability handling, equality, sizing and default-instance access.
 */
package unnamed;

public interface MessageSchema {

    void mergeFrom(Object message, Object value);

    boolean isInitialized(Object message);

    void makeImmutable(Object message);

    void readFrom(Object message, FieldChannel channel) throws StreamException;

    /**
     * Reads size bytes of data beginning at start. Malformed input throws InvalidProtoException.
     */
    void mergeFromBytes(Object message, byte[] data, int start, int size, ParseState state) throws InvalidProtoException;

    ProtoMessage getDefaultInstance();

    boolean equalsMessage(ProtoMessage first, ProtoMessage second);

    int getSerializedSize(ProtoMessage message);

    int sizeOf(ProtoMessage message);
}

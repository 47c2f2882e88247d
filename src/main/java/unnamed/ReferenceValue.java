package unnamed;

import java.nio.ByteBuffer;

/** A ConnectIQ string (type 3): the offset of its text in the message's string table. */
public final class ReferenceValue extends BinaryValue {
    public int key;
    /** The text, once resolved against the string table. */
    public String resolved;

    public ReferenceValue() {
        super((byte) 3);
    }

    @Override
    public Object getValue() {
        return resolved;
    }

    @Override
    public int encodedSize() {
        return 5;
    }

    @Override
    public byte[] encode() {
        return ByteBuffer.allocate(5).put(type).putInt(key).array();
    }
}

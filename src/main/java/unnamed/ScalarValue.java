/*
 * A ConnectIQ scalar whose encoding is one type byte followed by its payload.
 */
package unnamed;

import java.nio.ByteBuffer;

/** A ConnectIQ value of type 0 (null), 1 (int), 2 (float), 9 (boolean) or 19 (char). */
public final class ScalarValue extends BinaryValue {
    public final Object value;

    public ScalarValue(byte type, Object value) {
        super(type);
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public int encodedSize() {
        // These sizes include the type byte: int, float and char add four bytes, boolean adds one,
        // and type 0 adds none.
        switch (type) {
            case 1:
            case 2:
            case 19:
                return 5;
            case 9:
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public byte[] encode() {
        // The buffer is sized by encodedSize, so both switches must agree, or a put throws
        // BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(encodedSize()).put(type);
        switch (type) {
            case 1:
                buffer.putInt((Integer) value);
                break;
            case 2:
                buffer.putFloat((Float) value);
                break;
            case 9:
                buffer.put((byte) ((Boolean) value ? 1 : 0));
                break;
            case 19:
                // The char is widened and written as a four-byte int, matching its size of 5.
                buffer.putInt((Character) value);
                break;
        }
        return buffer.array();
    }
}

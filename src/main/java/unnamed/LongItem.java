/*
 * Encodes a long as nine bytes: a type byte of 14, not the constructor's tag, followed by the
 * value in ByteBuffer's default big-endian order.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class LongItem extends BinaryValue {
    public long value;

    @Override
    public final int encodedSize() {
        return 9;
    }

    @Override
    public final byte[] encode() {
        byte[] bytes = new byte[9];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        byte type = 14;
        buffer.put(type);
        buffer.putLong(this.value);
        return buffer.array();
    }

    @Override
    public final Object getValue() {
        return value;
    }

    public LongItem(byte tag) {
        super(tag);
    }

}

/*
 * Holds a list of byte items and writes them as a type byte, a four-byte count, then one byte per
 * item.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/** A ConnectIQ byte array (type 20): its count, then the bytes. */
public final class ByteArrayValue extends BinaryValue {
    public final ArrayList items = new ArrayList();

    public ByteArrayValue() {
        super((byte) 20);
    }

    @Override
    public Object getValue() {
        return items;
    }

    @Override
    public int encodedSize() {
        // One type byte plus a four-byte count, then one byte each; three items give 8.
        return 5 + items.size();
    }

    @Override
    public byte[] encode() {
        ByteBuffer buffer = ByteBuffer.allocate(encodedSize()).put(type).putInt(items.size());
        for (Object item : items) {
            // Each item must be a Byte, or the cast fails.
            buffer.put((Byte) item);
        }
        return buffer.array();
    }
}

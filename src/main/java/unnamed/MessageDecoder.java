package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Decodes the payload of a watch-app message: sections of a magic number, a length and that many
 * bytes, one the string table and one the values. The top-level values come back in order, their
 * containers filled and their string references resolved.
 */
public final class MessageDecoder {
    public static ArrayList decode(byte[] payload) throws UnsupportedEncodingException {
        ByteBuffer in = ByteBuffer.wrap(payload);
        StringTable strings = new StringTable();
        ReferenceResolvingList values = new ReferenceResolvingList();
        values.queue = new LinkedList();
        values.pending = new LinkedList();
        while (in.remaining() >= 8) {
            int magic = in.getInt();
            int length = in.getInt();
            if (length < 0 || length > in.remaining()) {
                throw new BufferUnderflowException();
            }
            ByteBuffer section = in.slice();
            section.limit(length);
            in.position(in.position() + length);
            if (magic == StringTable.MAGIC) {
                strings.read(section);
            } else if (magic == BinaryValue.MAGIC) {
                while (section.hasRemaining()) {
                    values.queue.add(BinaryValue.read(section));
                }
            }
        }
        // Each top-level value is followed by its containers' children, breadth first.
        while (!values.queue.isEmpty()) {
            BinaryValue value = (BinaryValue) values.queue.poll();
            values.add(value);
            if (value instanceof ContainerValue) {
                values.pending.add(value);
                values.drain();
            }
        }
        for (Object value : values) {
            ReferenceResolvingList.resolveReferences((BinaryValue) value, strings);
        }
        return values;
    }
}

/*
 * Writes protobuf fields into a caller-supplied array, with put as the single bounds-checked sink.
 * writeField picks the wire type from the value's Java type and recurses into lists and nested
 * messages. A nested message's length prefix comes from sizeOf, so fieldSize must mirror every
 * writeField branch byte for byte. Fields go out in ascending number order, since messages keep
 * them in a TreeMap.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Encodes protobuf wire format into the first size bytes of an array. Writing past them throws
 * CodedOutputException.
 */
public final class ProtoOutput implements FieldChannel {
    public final byte[] buffer;
    public final int limit;
    public int position;
    /** The writer that wraps this output, if one does; nested writes go through it. */
    public FieldChannel writerAdapter;

    public ProtoOutput(int size, byte[] buffer) {
        this.buffer = buffer;
        this.limit = size;
    }

    /**
     * The tag packs the field number above a 3-bit wire type: field 1 with wire type 2 gives 0x0A.
     */
    public void writeTag(int number, int wireType) throws CodedOutputException {
        writeVarint32(number << 3 | wireType);
    }

    /** An unsigned 32-bit varint. */
    public void writeVarint32(int value) throws CodedOutputException {
        // Masking to unsigned makes -1 take 5 bytes instead of the 10 that a sign-extended long
        // would need.
        writeVarint(value & 0xFFFFFFFFL);
    }

    public void writeVarint(long value) throws CodedOutputException {
        // Emits 7 bits per byte, low group first, and sets the high bit on every byte but the
        // last: 300 becomes 0xAC 0x02.
        while ((value & ~0x7FL) != 0) {
            put((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        put((int) value);
    }

    /** The low count bytes of value, little-endian. */
    public void writeFixed(long value, int count) throws CodedOutputException {
        for (int i = 0; i < count; i++) {
            put((int) (value >>> (8 * i)));
        }
    }

    public void put(int b) throws CodedOutputException {
        // The bound is limit, not the array length, so bytes past size stay untouched even in a
        // larger buffer.
        if (position >= limit) {
            throw new CodedOutputException(new IndexOutOfBoundsException("Pos: " + position + ", limit: " + limit));
        }
        buffer[position++] = (byte) b;
    }

    /** One field in the encoding its value's type selects (see ProtoMessage). */
    @Override
    public void writeField(int number, Object value) throws CodedOutputException {
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                writeField(number, item);
            }
        } else if (value instanceof Boolean) {
            writeTag(number, 0);
            writeVarint((Boolean) value ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Long) {
            writeTag(number, 0);
            writeVarint(((Number) value).longValue());
        } else if (value instanceof Float) {
            writeTag(number, 5);
            writeFixed(Float.floatToRawIntBits((Float) value), 4);
        } else if (value instanceof Double) {
            writeTag(number, 1);
            writeFixed(Double.doubleToRawLongBits((Double) value), 8);
        } else if (value instanceof ProtoMessage) {
            writeTag(number, 2);
            writeVarint32(sizeOf((ProtoMessage) value));
            for (Map.Entry<Integer, Object> field : ((ProtoMessage) value).fields.entrySet()) {
                writeField(field.getKey(), field.getValue());
            }
        } else {
            // Strings are UTF-8 encoded; any other value that reaches this branch must be
            // ByteData, or the cast in bytesOf throws.
            byte[] bytes = bytesOf(value);
            writeTag(number, 2);
            writeVarint32(bytes.length);
            for (byte b : bytes) {
                put(b);
            }
        }
    }

    /** The encoded size of a message's fields. */
    public static int sizeOf(ProtoMessage message) {
        int size = 0;
        for (Map.Entry<Integer, Object> field : message.fields.entrySet()) {
            size += fieldSize(field.getKey(), field.getValue());
        }
        return size;
    }

    public static int fieldSize(int number, Object value) {
        if (value instanceof List) {
            int size = 0;
            for (Object item : (List<?>) value) {
                size += fieldSize(number, item);
            }
            return size;
        }
        // The wire type fills only the low 3 bits beside the shifted number, so leaving it out
        // does not change the tag's varint length.
        int tag = varintSize(number << 3);
        if (value instanceof Boolean) {
            return tag + 1;
        }
        if (value instanceof Integer || value instanceof Long) {
            return tag + varintSize(((Number) value).longValue());
        }
        if (value instanceof Float) {
            return tag + 4;
        }
        if (value instanceof Double) {
            return tag + 8;
        }
        // A length-delimited field costs its tag, the varint of its length and the payload, so a
        // 3-byte string in field 2 takes 1 + 1 + 3 = 5 bytes.
        int length = value instanceof ProtoMessage ? sizeOf((ProtoMessage) value) : bytesOf(value).length;
        return tag + varintSize(length) + length;
    }

    public static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    static byte[] bytesOf(Object value) {
        return value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : ((ByteData) value).bytes;
    }
}

/*
 * A lite protobuf schema that works directly on a ProtoMessage's fields map, keyed by field
 * number. mergeFrom copies another message's fields over, parses raw wire bytes into the map, and
 * readFrom streams the map out to a FieldChannel. Nested messages are merged into fresh copies
 * that are then frozen, and lists are joined into new lists. The default instance given at
 * construction is the only state kept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The lite runtime's schema of a message class; it works on the messages' own field maps. */
public class FieldSchema implements MessageSchema {
    public final ProtoMessage defaultInstance;

    public FieldSchema(Object defaultInstance) {
        this.defaultInstance = (ProtoMessage) defaultInstance;
    }

    /**
     * Of all the arguments, only layout's default instance is used, so every schema made here
     * behaves the same way apart from its default instance.
     */
    public static MessageSchema create(MessageLayout layout, Instantiator instantiator, ListHandler lists, UnknownFieldSchema unknownFields, ExtensionHandler extensions, MapFields maps) {
        return new FieldSchema(layout.defaultInstance);
    }

    /** Merges value's set fields into message: scalars replace, lists append, messages merge. */
    @Override
    public void mergeFrom(Object message, Object value) {
        ProtoMessage target = (ProtoMessage) message;
        for (Map.Entry<Integer, Object> field : ((ProtoMessage) value).fields.entrySet()) {
            Object mine = target.fields.get(field.getKey());
            Object theirs = field.getValue();
            // A message present on both sides is merged into a new mutable instance: first this
            // message's copy, then the incoming one. It is frozen before it is stored, so neither
            // original is changed.
            if (mine instanceof ProtoMessage && theirs instanceof ProtoMessage) {
                ProtoMessage merged = ((ProtoMessage) mine).newMutableInstance();
                mergeFrom(merged, mine);
                mergeFrom(merged, theirs);
                merged.markImmutable();
                theirs = merged;
            } else if (mine instanceof List && theirs instanceof List) {
                // Lists are concatenated into a new list, ours first. For example, [1, 2] merged
                // with [3] gives [1, 2, 3], and neither input list is changed.
                List<Object> all = new ArrayList<>((List<?>) mine);
                all.addAll((List<?>) theirs);
                theirs = all;
            }
            // For any other pairing, including a field this message does not have yet, the
            // incoming value simply replaces ours.
            target.fields.put(field.getKey(), theirs);
        }
    }

    /** Lite messages have no required fields. */
    @Override
    public boolean isInitialized(Object message) {
        return true;
    }

    /**
     * Only list values are wrapped as unmodifiable views. Scalars and nested messages are left as
     * they are.
     */
    @Override
    public void makeImmutable(Object message) {
        ((ProtoMessage) message).fields.replaceAll((number, value) -> value instanceof List ? Collections.unmodifiableList((List<?>) value) : value);
    }

    /** Writes the message's fields to channel in field-number order. */
    @Override
    public void readFrom(Object message, FieldChannel channel) {
        try {
            for (Map.Entry<Integer, Object> field : ((ProtoMessage) message).fields.entrySet()) {
                channel.writeField(field.getKey(), field.getValue());
            }
        } catch (CodedOutputException e) {
            // writeField throws a checked exception that readFrom's signature cannot declare, so
            // it is rethrown wrapped in the unchecked StreamException.
            throw new StreamException(e);
        }
    }

    @Override
    public void mergeFromBytes(Object message, byte[] data, int start, int size, ParseState registry) throws InvalidProtoException {
        ProtoMessage target = (ProtoMessage) message;
        // A one-element array, so the read helpers can advance the shared position in place.
        int[] pos = {start};
        int end = start + size;
        while (pos[0] < end) {
            long tag = readVarint(data, pos, end);
            // A tag packs the field number above three wire-type bits. For example, tag 0x0A gives
            // field 1 with wire type 2. Field number 0 is never valid.
            int number = (int) (tag >>> 3);
            if (number == 0) {
                throw new InvalidProtoException("Protocol message contained an invalid tag (zero).");
            }
            Object value;
            // Only varint (0), fixed64 (1), length-delimited (2) and fixed32 (5) are accepted.
            // Group markers (3, 4) and types 6 and 7 fail.
            switch ((int) tag & 7) {
                case 0:
                    value = readVarint(data, pos, end);
                    break;
                case 1:
                    // A 64-bit fixed field is always read as a double. The wire does not say
                    // whether it was a double, a fixed64 or an sfixed64.
                    value = Double.longBitsToDouble(readFixed(data, pos, end, 8));
                    break;
                case 2: {
                    long length = readVarint(data, pos, end);
                    // The declared length is checked against the bytes left before copying, so a
                    // length that runs past end fails as truncated input.
                    if (length > end - pos[0]) {
                        throw truncated();
                    }
                    byte[] bytes = new byte[(int) length];
                    System.arraycopy(data, pos[0], bytes, 0, bytes.length);
                    pos[0] += bytes.length;
                    ProtoMessage prototype = target.fieldPrototype(number);
                    // A field this message knows as a nested message is parsed with that
                    // prototype. Any other length-delimited field is kept as raw bytes.
                    value = prototype != null ? ProtoMessage.parse(prototype, bytes) : ByteData.copyFrom(bytes);
                    break;
                }
                case 5:
                    value = Float.intBitsToFloat((int) readFixed(data, pos, end, 4));
                    break;
                default:
                    throw new InvalidProtoException("Protocol message tag had invalid wire type.");
            }
            // Each field read replaces any earlier value under the same number, so a repeated
            // number keeps only its last occurrence.
            target.fields.put(number, value);
        }
    }

    /**
     * Reads a little-endian base-128 varint of at most ten bytes, seven bits each. A byte with the
     * high bit clear ends it. For example, 0x96 0x01 gives 0x16 | (1 << 7) = 150.
     */
    static long readVarint(byte[] data, int[] pos, int end) throws InvalidProtoException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= end) {
                throw truncated();
            }
            byte b = data[pos[0]++];
            value |= (long) (b & 0x7F) << shift;
            if (b >= 0) {
                return value;
            }
        }
        // Ten bytes that all have the high bit set are treated as a malformed varint.
        throw new InvalidProtoException("CodedInputStream encountered a malformed varint.");
    }

    /**
     * Reads count bytes as a little-endian value. For example, the bytes 01 00 00 00 give 1.
     */
    static long readFixed(byte[] data, int[] pos, int end, int count) throws InvalidProtoException {
        if (end - pos[0] < count) {
            throw truncated();
        }
        long value = 0;
        for (int i = 0; i < count; i++) {
            value |= (long) (data[pos[0]++] & 0xFF) << (8 * i);
        }
        return value;
    }

    static InvalidProtoException truncated() {
        return new InvalidProtoException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }

    @Override
    public ProtoMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public boolean equalsMessage(ProtoMessage first, ProtoMessage second) {
        // Two messages are equal when their field maps are equal under Map.equals.
        return first.fields.equals(second.fields);
    }

    @Override
    public int getSerializedSize(ProtoMessage message) {
        return ProtoOutput.sizeOf(message);
    }

    /** The number of fields set. */
    @Override
    public int sizeOf(ProtoMessage message) {
        return message.fields.size();
    }
}

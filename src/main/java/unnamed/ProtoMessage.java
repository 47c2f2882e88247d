package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the lite protobuf messages. A message keeps its set fields by field number: Integer,
 * Long and Boolean values are varints, Float and Double fixed32 and fixed64, String, ByteData and
 * messages length-delimited, and a List repeats its elements. A parsed length-delimited field stays
 * ByteData until read as a string, unless fieldPrototype names its message type.
 *
 * A message class registers its immutable default instance with registerDefault, makes new ones
 * in newMutableInstance, and is built through a MessageBuilder over that default.
 */
public abstract class ProtoMessage implements MessageLite {
    /** The default instance of each message class. */
    public static final ConcurrentHashMap<Class<?>, ProtoMessage> defaults = new ConcurrentHashMap<>();

    public final TreeMap<Integer, Object> fields = new TreeMap<>();
    public boolean mutable = true;

    public static void registerDefault(ProtoMessage defaultInstance) {
        defaultInstance.markImmutable();
        defaults.put(defaultInstance.getClass(), defaultInstance);
    }

    public abstract ProtoMessage newMutableInstance();

    /** The message type of a message-typed field, for parsing; null for other fields. */
    public ProtoMessage fieldPrototype(int number) {
        return null;
    }

    public final boolean isMutable() {
        return mutable;
    }

    public final void markImmutable() {
        mutable = false;
    }

    public final MessageBuilder newBuilderForType() {
        return new DelegatingBuilder(defaults.get(getClass()));
    }

    public static boolean isInitialized(ProtoMessage message, boolean memoize) {
        return SchemaCache.instance.getSchema(message.getClass()).isInitialized(message);
    }

    /** The encoded size, through schema, or through the class's own schema when it is null. */
    public final int serializedSize(MessageSchema schema) {
        return (schema != null ? schema : SchemaCache.instance.getSchema(getClass())).getSerializedSize(this);
    }

    @Override
    public final void writeTo(ProtoOutput output) throws IOException {
        SchemaCache.instance.getSchema(getClass()).readFrom(this, output.writerAdapter != null ? output.writerAdapter : output);
    }

    public final String errorMessage(String target) {
        return "Serializing " + getClass().getName() + " to a " + target + " threw an IOException (should never happen).";
    }

    /** Parses data as a message of prototype's class. */
    public static ProtoMessage parse(ProtoMessage prototype, byte[] data) throws InvalidProtoException {
        ProtoMessage message = prototype.newMutableInstance();
        MessageSchema schema = SchemaCache.instance.getSchema(message.getClass());
        schema.mergeFromBytes(message, data, 0, data.length, new ParseState());
        schema.makeImmutable(message);
        message.markImmutable();
        return message;
    }

    /** parse for callers that declare no checked exception: malformed data throws IllegalArgumentException. */
    public static ProtoMessage parseUnchecked(ProtoMessage prototype, byte[] data) {
        try {
            return parse(prototype, data);
        } catch (InvalidProtoException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final int getInt(int number) {
        Object value = fields.get(number);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public final boolean getBool(int number) {
        Object value = fields.get(number);
        return value instanceof Boolean ? (Boolean) value : value != null && ((Number) value).longValue() != 0;
    }

    public final String getString(int number) {
        Object value = fields.get(number);
        if (value instanceof ByteData) {
            return new String(((ByteData) value).bytes, StandardCharsets.UTF_8);
        }
        return value == null ? "" : (String) value;
    }

    public final ByteData getBytes(int number) {
        Object value = fields.get(number);
        return value == null ? ByteData.copyFrom(new byte[0]) : (ByteData) value;
    }

    /** A message field, or the default instance of prototype's class when unset. */
    public final ProtoMessage getMessage(int number, ProtoMessage prototype) {
        Object value = fields.get(number);
        return value == null ? defaults.get(prototype.getClass()) : (ProtoMessage) value;
    }
}

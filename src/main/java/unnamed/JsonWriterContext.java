package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Writes a value as JSON: strings, numbers, booleans, enums (by name), byte arrays (Base64),
 * arrays, collections and maps with string keys. A value of any other type has no encoder here and
 * fails with EncodingFailure. With ignoreNulls, map entries whose value is null are left out.
 */
public final class JsonWriterContext {
    public final JsonWriter writer;
    public final boolean ignoreNulls;

    public JsonWriterContext(Writer out, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNulls) {
        this.writer = new JsonWriter(out);
        this.ignoreNulls = ignoreNulls;
    }

    public JsonWriterContext writeValue(Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof String) {
            writer.value((String) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Enum) {
            writer.value(((Enum) value).name());
        } else if (value instanceof byte[]) {
            writer.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else if (value instanceof Collection) {
            writer.beginArray();
            for (Object item : (Collection) value) {
                writeValue(item);
            }
            writer.endArray();
        } else if (value.getClass().isArray()) {
            writer.beginArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                writeValue(Array.get(value, i));
            }
            writer.endArray();
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() == null && ignoreNulls) {
                    continue;
                }
                writer.name((String) entry.getKey());
                writeValue(entry.getValue());
            }
            writer.endObject();
        } else {
            throw new EncodingFailure("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
        return this;
    }

    /** Ends the document; every nesting opened here is already closed. */
    public void endNesting() throws IOException {
        writer.flush();
    }
}

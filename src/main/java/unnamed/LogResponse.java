/*
 * Holds a single wait time in milliseconds read from the "nextRequestWaitMillis" field of a JSON
 * object. It compares, hashes and prints by that value alone.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {

    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    /**
     * Scans the top-level fields, skips the others and returns on the first match. It accepts a
     * number or a numeric string, so {"a":1,"nextRequestWaitMillis":"1500"} gives 1500. A
     * non-numeric string throws NumberFormatException, and a missing field throws IOException. The
     * reader is closed in every case.
     */
    public static LogResponse parse(BufferedReader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("nextRequestWaitMillis")) {
                    if (jsonReader.peek() == JsonToken.STRING) {
                        long waitMillis = Long.parseLong(jsonReader.nextString());
                        return new LogResponse(waitMillis);
                    }
                    long waitMillis = jsonReader.nextLong();
                    return new LogResponse(waitMillis);
                }
                jsonReader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogResponse) {
            LogResponse other = (LogResponse) obj;
            return this.nextRequestWaitMillis == other.nextRequestWaitMillis;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long value = this.nextRequestWaitMillis;
        // XORs the high and low halves into an int, then XORs with a constant; 5 gives 5 ^ 1000003
        // = 1000006.
        return ((int) (value ^ (value >>> 32))) ^ 1000003;
    }

    @Override
    public final String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.nextRequestWaitMillis + '}';
    }
}

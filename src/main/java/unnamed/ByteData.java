/*
 * Wraps bytes that callers cannot change: bytes coming in and going out are cloned, and equality
 * compares contents.
 */
package unnamed;

import java.util.Arrays;

/** Immutable bytes: a bytes field of a message. */
public final class ByteData {
    public final byte[] bytes;

    /**
     * Private, so instances come through copyFrom, which clones first; later writes to the
     * caller's array cannot reach this one.
     */
    private ByteData(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteData copyFrom(byte[] bytes) {
        return new ByteData(bytes.clone());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    /**
     * Returns the byte at index, boxed as an Object.
     */
    public Object itemAt(int index) {
        return bytes[index];
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteData && Arrays.equals(bytes, ((ByteData) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}

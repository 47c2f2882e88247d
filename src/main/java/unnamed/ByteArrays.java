/*
 * Returns a new array holding the same bytes as the one given.
 */
package unnamed;

public abstract class ByteArrays {
    public static byte[] copyOf(byte[] bytes) {
        return bytes.clone();
    }
}

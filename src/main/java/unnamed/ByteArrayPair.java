/*
 * Holds two byte arrays as public final fields, stored as given.
 */
package unnamed;

public final class ByteArrayPair {

    public final byte[] keyA;
    public final byte[] keyB;

    public ByteArrayPair(byte[] keyA, byte[] keyB) {
        this.keyA = keyA;
        this.keyB = keyB;
    }
}

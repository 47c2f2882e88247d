package unnamed;

public abstract class ByteTable {
    /** The table the keypad frame reads. */
    public static byte[] values = new byte[0];
}

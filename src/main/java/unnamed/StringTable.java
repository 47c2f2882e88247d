package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * The string section of a ConnectIQ message. Each string is an unsigned 16-bit length, then that
 * many bytes of UTF-8 ending in a NUL; entries maps its offset in the section to its text.
 */
public final class StringTable {
    /** Starts the string section of a message. */
    public static final int MAGIC = 0xABCDABCD;

    public final HashMap entries = new HashMap();

    /** Reads the strings of a section whose position 0 is the section's start. */
    public void read(ByteBuffer section) throws UnsupportedEncodingException {
        while (section.hasRemaining()) {
            int offset = section.position();
            byte[] bytes = new byte[ShortBuffers.readUnsignedShort(section)];
            section.get(bytes);
            int length = bytes.length > 0 && bytes[bytes.length - 1] == 0 ? bytes.length - 1 : bytes.length;
            entries.put(offset, new String(bytes, 0, length, "UTF-8"));
        }
    }
}

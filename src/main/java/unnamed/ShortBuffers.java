/*
 * Treats buffer shorts as unsigned: a stored -1 reads as 65535, and writing keeps only the low 16
 * bits.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class ShortBuffers {
    public static int readUnsignedShort(ByteBuffer buffer) {
        return ((int) buffer.getShort()) & 0xFFFF;
    }

    public static void writeUnsignedShort(ByteBuffer buffer, int value) {
        buffer.putShort((short) (value & 0xFFFF));
    }
}

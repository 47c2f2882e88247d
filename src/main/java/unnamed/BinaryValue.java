package unnamed;

import java.nio.ByteBuffer;

/**
 * One value of a ConnectIQ message: a type byte, then its payload, big-endian. A container holds
 * only its count; its children come later in the data, breadth first (see ReferenceResolvingList).
 */
public abstract class BinaryValue {
    /** Starts the data section of a message. */
    public static final int MAGIC = 0xDA7ADA7A;

    public final byte type;

    public BinaryValue(byte type) {
        this.type = type;
    }

    public abstract Object getValue();

    public abstract int encodedSize();

    public abstract byte[] encode();

    /** Reads one value. A type it does not know reads as one with no payload and a null value. */
    public static BinaryValue read(ByteBuffer in) {
        byte type = in.get();
        switch (type) {
            case 1:
                return new ScalarValue(type, in.getInt());
            case 2:
                return new ScalarValue(type, in.getFloat());
            case 3: {
                ReferenceValue reference = new ReferenceValue();
                reference.key = in.getInt();
                return reference;
            }
            case 5: {
                ArrayValue array = new ArrayValue();
                array.count = in.getInt();
                return array;
            }
            case 9:
                return new ScalarValue(type, in.get() != 0);
            case 11: {
                MapValue map = new MapValue();
                map.count = in.getInt();
                return map;
            }
            case 14: {
                LongItem item = new LongItem(type);
                item.value = in.getLong();
                return item;
            }
            case 15: {
                DoubleValuePacket packet = new DoubleValuePacket(type);
                packet.value = in.getDouble();
                return packet;
            }
            case 19:
                return new ScalarValue(type, (char) in.getInt());
            case 20: {
                ByteArrayValue bytes = new ByteArrayValue();
                for (int i = in.getInt(); i > 0; i--) {
                    bytes.items.add(in.get());
                }
                return bytes;
            }
            default:
                return new ScalarValue(type, null);
        }
    }
}

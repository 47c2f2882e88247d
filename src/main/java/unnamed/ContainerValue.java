package unnamed;

import java.nio.ByteBuffer;

/** A ConnectIQ array or hash: it encodes as its type and count; its children follow it later. */
public abstract class ContainerValue extends BinaryValue {
    public int count;

    public ContainerValue(byte type) {
        super(type);
    }

    @Override
    public int encodedSize() {
        return 5;
    }

    @Override
    public byte[] encode() {
        return ByteBuffer.allocate(5).put(type).putInt(count).array();
    }
}

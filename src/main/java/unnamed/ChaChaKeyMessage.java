package unnamed;

/**
 * The ChaCha20Poly1305Key and XChaCha20Poly1305Key protos: uint32 version = 1, bytes key_value = 2
 * (ChaCha) or 3 (XChaCha). Other fields are skipped.
 */
public final class ChaChaKeyMessage {
    public int version;
    public byte[] keyValue = new byte[0];

    public static ChaChaKeyMessage parseFrom(ByteData data, ParseRegistry registry) throws InvalidProtoException {
        byte[] in = data.toByteArray();
        ChaChaKeyMessage message = new ChaChaKeyMessage();
        int[] pos = {0};
        while (pos[0] < in.length) {
            long tag = readVarint(in, pos);
            int field = (int) (tag >>> 3);
            int wire = (int) (tag & 7);
            if (wire == 0) {
                long value = readVarint(in, pos);
                if (field == 1) message.version = (int) value;
            } else if (wire == 2) {
                int length = (int) readVarint(in, pos);
                if (length < 0 || pos[0] + length > in.length) throw new InvalidProtoException("Truncated message");
                byte[] bytes = java.util.Arrays.copyOfRange(in, pos[0], pos[0] + length);
                pos[0] += length;
                if (field == 2 || field == 3) message.keyValue = bytes;
            } else if (wire == 5) {
                pos[0] += 4;
            } else if (wire == 1) {
                pos[0] += 8;
            } else {
                throw new InvalidProtoException("Invalid wire type");
            }
        }
        if (pos[0] > in.length) throw new InvalidProtoException("Truncated message");
        return message;
    }

    private static long readVarint(byte[] in, int[] pos) throws InvalidProtoException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= in.length) throw new InvalidProtoException("Truncated message");
            byte b = in[pos[0]++];
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) return value;
        }
        throw new InvalidProtoException("Malformed varint");
    }

    public int getVersion() {
        return version;
    }

    public ByteData getKeyValue() {
        return ByteData.copyFrom(keyValue);
    }
}

/*
 * Reads the version and key bytes of either key proto from its parsed fields; parseFrom decodes
 * the bytes against DEFAULT.
 */
package unnamed;

/**
 * The ChaCha20Poly1305Key and XChaCha20Poly1305Key protos: version (field 1) and key_value (field 2
 * in ChaCha, 3 in XChaCha).
 */
public final class ChaChaKeyMessage extends ProtoMessage {
    public static final ChaChaKeyMessage DEFAULT = new ChaChaKeyMessage();

    static {
        registerDefault(DEFAULT);
    }

    @Override
    public ProtoMessage newMutableInstance() {
        return new ChaChaKeyMessage();
    }

    public static ChaChaKeyMessage parseFrom(ByteData data, ExtensionRegistryLite registry) throws InvalidProtoException {
        return (ChaChaKeyMessage) parse(DEFAULT, data.toByteArray());
    }

    public int getVersion() {
        return getInt(1);
    }

    public ByteData getKeyValue() {
        // Field 3 wins when present, so an XChaCha message reads its key there; otherwise field 2,
        // the ChaCha layout, is used.
        return fields.containsKey(3) ? getBytes(3) : getBytes(2);
    }
}

package unnamed;

/** Secret key material (Tink SecretBytes); holds its own copy. */
public final class SecretKeyBytes {
    public final byte[] bytes;

    public SecretKeyBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}

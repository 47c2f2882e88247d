package unnamed;

/** A parsed AEAD key (Tink Key): its variant, secret bytes and id requirement. */
public abstract class ParsedKey {
    public final TaggedConstant variant;
    public final SecretKeyBytes keyBytes;
    public final Integer idRequirement;

    public ParsedKey(TaggedConstant variant, SecretKeyBytes keyBytes, Integer idRequirement) {
        this.variant = variant;
        this.keyBytes = keyBytes;
        this.idRequirement = idRequirement;
    }
}

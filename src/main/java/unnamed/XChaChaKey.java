/*
 * The variant, key bytes and optional id requirement are kept in the shared ParsedKey fields, and
 * create does nothing but call the constructor.
 */
package unnamed;

/** An XChaCha20Poly1305 key. */
public final class XChaChaKey extends ParsedKey {
    public XChaChaKey(TaggedConstant variant, SecretKeyBytes keyBytes, Integer idRequirement) {
        super(variant, keyBytes, idRequirement);
    }

    public static XChaChaKey create(TaggedConstant variant, SecretKeyBytes keyBytes, Integer idRequirement) {
        return new XChaChaKey(variant, keyBytes, idRequirement);
    }
}

/*
 * Holds a ChaCha20Poly1305 key's variant, key bytes and optional ID requirement through the parent
 * constructor; create just calls it.
 */
package unnamed;

/** A ChaCha20Poly1305 key. */
public final class ChaChaKey extends ParsedKey {
    public ChaChaKey(TaggedConstant variant, SecretKeyBytes keyBytes, Integer idRequirement) {
        super(variant, keyBytes, idRequirement);
    }

    public static ChaChaKey create(TaggedConstant variant, SecretKeyBytes keyBytes, Integer idRequirement) {
        return new ChaChaKey(variant, keyBytes, idRequirement);
    }
}

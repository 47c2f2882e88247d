package unnamed;

/**
 * A named constant compared by identity. Kind 0 are the Tink AEAD key variants (TINK,
 * CRUNCHY, NO_PREFIX); kind 3 are the coroutine machinery's markers.
 */
public final class TaggedConstant {
    public static final TaggedConstant TINK = new TaggedConstant(0, "TINK");
    public static final TaggedConstant CRUNCHY = new TaggedConstant(0, "CRUNCHY");
    public static final TaggedConstant NO_PREFIX = new TaggedConstant(0, "NO_PREFIX");

    public final int kind;
    public final String name;

    public TaggedConstant(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

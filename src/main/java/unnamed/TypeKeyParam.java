package unnamed;

/** Innermost descriptor of a TypeRegistry chain: the key index it starts from. */
public final class TypeKeyParam {
    public final int index;

    public TypeKeyParam(int index) {
        this.index = index;
    }
}

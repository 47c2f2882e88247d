package unnamed;

/** Innermost descriptor of a TypeGraph chain: the depth it starts from. */
public final class TypeNode {
    public final int depth;

    public TypeNode(int depth) {
        this.depth = depth;
    }
}

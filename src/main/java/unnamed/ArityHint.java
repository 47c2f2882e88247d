package unnamed;

/** Innermost descriptor of a registrar chain: the arity it starts from. */
public final class ArityHint {
    public final int arity;

    public ArityHint(int arity) {
        this.arity = arity;
    }
}

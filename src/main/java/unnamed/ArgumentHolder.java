package unnamed;

/** Innermost descriptor of a Registry chain: the argument index it starts from. */
public final class ArgumentHolder {
    public final int index;

    public ArgumentHolder(int index) {
        this.index = index;
    }
}

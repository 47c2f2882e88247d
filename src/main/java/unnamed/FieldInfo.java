package unnamed;

/** Innermost descriptor of a registrar chain: the field index it starts from. */
public final class FieldInfo {
    public final int index;

    public FieldInfo(int index) {
        this.index = index;
    }
}

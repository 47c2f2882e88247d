package unnamed;

/** Innermost descriptor of a TypeRegistry chain: the marker index it starts from. */
public final class MarkerKeyParam {
    public final int index;

    public MarkerKeyParam(int index) {
        this.index = index;
    }
}

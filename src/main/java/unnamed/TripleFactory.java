package unnamed;

/**
 * A factory of ApiClient.buildComponent's graph made from three inputs; kind tells which.
 */
public final class TripleFactory {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public TripleFactory(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
}

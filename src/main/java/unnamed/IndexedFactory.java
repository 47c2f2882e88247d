package unnamed;

/**
 * A factory of ApiClient.buildComponent's graph made from one source; kind tells which.
 */
public final class IndexedFactory {
    public final int kind;
    public final Object source;

    public IndexedFactory(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }
}

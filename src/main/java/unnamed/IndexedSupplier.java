package unnamed;

/**
 * A factory of ApiClient.buildComponent's graph with no inputs; kind tells which.
 */
public final class IndexedSupplier {
    public final int kind;

    public IndexedSupplier(int kind) {
        this.kind = kind;
    }
}

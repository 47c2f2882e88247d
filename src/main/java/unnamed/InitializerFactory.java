/*
 * Holds the four dependencies used to make a work initializer. It only stores the references it is
 * given.
 */
package unnamed;

/**
 * The work initializer factory of ApiClient.buildComponent's graph.
 */
public final class InitializerFactory {
    public final ValueProvider baseProvider;
    public final ValueProvider storeProvider;
    public final TripleFactory configFactory;
    public final ValueProvider lockProvider;

    /**
     * No argument is checked here, so a null is kept as given.
     */
    public InitializerFactory(ValueProvider baseProvider, ValueProvider storeProvider, TripleFactory configFactory, ValueProvider lockProvider) {
        this.baseProvider = baseProvider;
        this.storeProvider = storeProvider;
        this.configFactory = configFactory;
        this.lockProvider = lockProvider;
    }
}

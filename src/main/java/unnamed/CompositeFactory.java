/*
 * Only stores the four providers and the config factory it is given; nothing here resolves or
 * calls them, so each is read later through these fields.
 */
package unnamed;

/**
 * The scheduler factory of ApiClient.buildComponent's graph.
 */
public final class CompositeFactory {
    public final ValueProvider baseProvider;
    public final ValueProvider backendProvider;
    public final TripleFactory configFactory;
    public final ValueProvider storeProvider;
    public final ValueProvider lockProvider;

    /**
     * Arguments are stored as given, without null checks.
     */
    public CompositeFactory(ValueProvider baseProvider, ValueProvider backendProvider, TripleFactory configFactory, ValueProvider storeProvider, ValueProvider lockProvider) {
        this.baseProvider = baseProvider;
        this.backendProvider = backendProvider;
        this.configFactory = configFactory;
        this.storeProvider = storeProvider;
        this.lockProvider = lockProvider;
    }
}

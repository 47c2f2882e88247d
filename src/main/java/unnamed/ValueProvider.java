package unnamed;

/**
 * A provider slot of ApiClient.buildComponent's graph (the datatransport runtime's wiring); it
 * holds the factory that makes its value. Nothing in the app builds that graph.
 */
public final class ValueProvider {
    public final Object factory;

    public ValueProvider(Object factory) {
        this.factory = factory;
    }
}

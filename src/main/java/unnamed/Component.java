package unnamed;

/**
 * The provider graph that ApiClient.buildComponent wires.
 */
public final class Component {
    public ValueProvider baseProvider;
    public ValueFactory contextFactory;
    public ValueProvider backendProvider;
    public ValueProvider storeProvider;
    public ValueProvider runtimeProvider;
}

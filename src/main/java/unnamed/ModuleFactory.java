package unnamed;

/**
 * The uploader factory of ApiClient.buildComponent's graph; buildComponent fills its fields.
 */
public final class ModuleFactory {
    public ValueFactory contextFactory;
    public ValueProvider backendProvider;
    public ValueProvider storeProvider;
    public TripleFactory configFactory;
    public ValueProvider baseProvider;
    public ValueProvider lockProvider;
}

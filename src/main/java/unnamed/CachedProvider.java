package unnamed;

/**
 * Wraps a factory of ApiClient.buildComponent's graph in a provider slot.
 */
public abstract class CachedProvider {
    public static ValueProvider of(Object factory) {
        return new ValueProvider(factory);
    }
}

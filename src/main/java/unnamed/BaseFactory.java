package unnamed;

/**
 * The first factory of ApiClient.buildComponent's graph (the runtime's executor).
 */
public enum BaseFactory {
    INSTANCE
}

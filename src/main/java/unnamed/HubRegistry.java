package unnamed;

/**
 * The one ConnectionHub all ProviderConnectionManagers share, made under lock.
 */
public final class HubRegistry {
    public static final Object lock = new Object();
    public static ConnectionHub instance;
}

package unnamed;

/** The wearable API client: its listener registry and, once bound, the service proxy. */
public final class WearableClientImpl {
    public final MultiRoleHolder listenerRegistry;
    public Object service;

    public WearableClientImpl(MultiRoleHolder listenerRegistry) {
        this.listenerRegistry = listenerRegistry;
    }

    public Object getService() {
        return service;
    }
}

package unnamed;

/**
 * The remote calls that add and remove a listener.
 */
public final class ListenerRemoteCalls {
    public final RemoteCall onRegister;
    public final RemoteCall onUnregister;

    public ListenerRemoteCalls(RemoteCall onRegister, RemoteCall onUnregister) {
        this.onRegister = onRegister;
        this.onUnregister = onUnregister;
    }
}

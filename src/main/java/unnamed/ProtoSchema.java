package unnamed;

/**
 * The remote calls that add and remove a listener.
 */
public final class ProtoSchema {
    public final RemoteCall onRegister;
    public final RemoteCall onUnregister;

    public ProtoSchema(RemoteCall onRegister, RemoteCall onUnregister) {
        this.onRegister = onRegister;
        this.onUnregister = onUnregister;
    }
}

package unnamed;

/**
 * One side of a registration: remoteCalls (a ListenerRemoteCalls) holds the remote calls,
 * keyHolder (a KeyHolder) the listener's key; flag and code go with the call.
 */
public final class RegisterCall {
    public final Object remoteCalls;
    public final Object keyHolder;
    public final boolean flag;
    public final int code;

    public RegisterCall(Object remoteCalls, Object keyHolder, boolean flag, int code) {
        this.remoteCalls = remoteCalls;
        this.keyHolder = keyHolder;
        this.flag = flag;
        this.code = code;
    }
}

package unnamed;

import java.util.HashMap;

/**
 * One API client's connection: binder is the connected client the calls run on, registrations
 * the listener registrations by ListenerKey.
 */
public final class ClientConnection {
    public final Object binder;
    public final HashMap registrations = new HashMap();

    public ClientConnection(Object binder) {
        this.binder = binder;
    }
}

package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Kind 0 (made with a session): an operation for a ConnectionHub to run on the service the
 * session's first (the bind Intent) names. Kind 1: a client's connection, its manager and
 * its two adapters.
 */
public class BaseConnection {
    public final int kind;
    public final AppSession session;
    public final ProviderConnectionManager manager;
    public final DispatchAdapter outbox;
    public final DispatchAdapter inbox;

    public BaseConnection(AppSession session) {
        this.kind = 0;
        this.session = session;
        this.manager = null;
        this.outbox = null;
        this.inbox = null;
    }

    public BaseConnection(ProviderConnectionManager manager, DispatchAdapter outbox, DispatchAdapter inbox) {
        this.kind = 1;
        this.session = null;
        this.manager = manager;
        this.outbox = outbox;
        this.inbox = inbox;
    }

    /** Joins the hub's pending operations (host); an operation with no result to wait for does not. */
    public BaseConnection attachListeners(ListenerRegistry host) {
        return this;
    }

    public void onError(Exception error) {
    }

    public void onServiceConnected(IBinder binder) throws RemoteException {
    }
}

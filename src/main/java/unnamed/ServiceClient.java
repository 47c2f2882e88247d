package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * A client bound to a Play services service. state goes 1 disconnected, 2 connecting, 3 local
 * connecting, 4 connected; service is the interface while connected.
 */
public abstract class ServiceClient {
    public int state = 1;
    public IInterface service;
    public Object pendingCallback;
    /** Its delegate is the ConnectedListener told when the client connects. */
    public ModuleCallback connectionCallbacks;
    /** Its target is the FailureListener told when connecting fails. */
    public ListenerRegistry failureListeners;
    public SuccessCallback callback = new SuccessCallback(this);

    public abstract String getServiceDescriptor();

    public abstract IInterface asInterface(IBinder binder);

    /** Moves from state from to state to, keeping service; false when the state was another. */
    public final synchronized boolean transitionState(int from, int to, IInterface service) {
        if (this.state != from) {
            return false;
        }
        this.state = to;
        this.service = to == 4 ? service : null;
        return true;
    }

    /** A connection request completed: the connection listener is told. */
    public void handleSuccess() {
        if (this.connectionCallbacks != null) {
            ((ConnectedListener) this.connectionCallbacks.delegate).onConnected();
        }
    }

    /** The success listener's way back to its client. */
    public static final class SuccessCallback {
        public final ServiceClient target;

        public SuccessCallback(ServiceClient target) {
            this.target = target;
        }
    }
}

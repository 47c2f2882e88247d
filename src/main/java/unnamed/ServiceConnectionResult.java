/*
 * Completes a service connection for a ServiceClient once a binder arrives. verify compares the
 * binder's interface descriptor with the client's and converts the binder through asInterface. It
 * then moves the client to state 4 from state 2 or 3 and notifies the connected callback.
 * notifyResult forwards a ConnectionResult to the client's failure listener.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

public final class ServiceConnectionResult extends ServiceResult {
    public final ServiceClient session;
    public final IBinder binder;

    public ServiceConnectionResult(ServiceClient client, int statusCode, IBinder binder, Bundle bundle) {
        super(client, statusCode, bundle);
        this.session = client;
        this.binder = binder;
    }

    @Override
    public final boolean verify() {
        try {
            // A null binder is rejected before its descriptor is read.
            Checks.notNull(binder);
            String interfaceDescriptor = binder.getInterfaceDescriptor();
            ServiceClient client = this.session;
            // A descriptor mismatch returns false and leaves the client's state unchanged.
            if (!client.getServiceDescriptor().equals(interfaceDescriptor)) {
                int length = client.getServiceDescriptor().length();
                int descriptorLength = String.valueOf(interfaceDescriptor).length();
                new StringBuilder(length + 34 + descriptorLength);
                return false;
            }
            IInterface service = client.asInterface(binder);
            // Returns true only when asInterface gives a service and transitionState from 2 or
            // from 3 to 4 reports success; the second transition is tried only if the first does
            // not.
            if (service != null && (client.transitionState(2, 4, service) || client.transitionState(3, 4, service))) {
                // pendingCallback is cleared before the connected callback runs.
                client.pendingCallback = null;
                ModuleCallback moduleCallback = client.connectionCallbacks;
                if (moduleCallback != null) {
                    ((ConnectedListener) moduleCallback.delegate).onConnected();
                }
                return true;
            }
            return false;
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public final void notifyResult(ConnectionResult status) {
        ListenerRegistry listenerRegistry = this.session.failureListeners;
        // Without a failure listener the result is dropped.
        if (listenerRegistry != null) {
            ((FailureListener) listenerRegistry.target).onFailure(status);
        }
    }
}

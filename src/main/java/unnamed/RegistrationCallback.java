package unnamed;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;

/**
 * The binder the wearable service answers a listener registration on. A failed registration drops
 * the listener from the map again; the status goes to forwarder either way.
 */
public final class RegistrationCallback extends Binder {
    public final HashMap listeners;
    public final ListenerKey key;
    public final StatusForwarder forwarder;

    public RegistrationCallback(HashMap listeners, ListenerKey key, StatusForwarder forwarder) {
        this.listeners = listeners;
        this.key = key;
        this.forwarder = forwarder;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
        onStatus(data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : Status.RESULT_INTERNAL_ERROR);
        return true;
    }

    public void onStatus(Status status) {
        if (!status.isSuccess()) {
            synchronized (listeners) {
                listeners.remove(key);
            }
        }
        forwarder.forward(status);
    }
}

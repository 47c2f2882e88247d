package unnamed;

import android.os.RemoteException;

/**
 * A call made on a bound Play services client: it uses client and completes completion, the
 * caller's TaskCompletionSource or ResultCallback. A failed binder call throws RemoteException.
 */
public interface RemoteCall {
    void accept(Object client, Object completion) throws RemoteException;
}

/*
 * Callback given a remote service and a task for its result; may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteResultListener {
    void onResult(IInterface service, ListenableTask result) throws RemoteException;
}

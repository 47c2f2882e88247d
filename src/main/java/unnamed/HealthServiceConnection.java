/*
 * Links a pending task to a health data service binding: when the binder arrives it becomes a
 * service interface that is handed, together with the task, to resultListener, and a connection
 * error fails the task.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class HealthServiceConnection extends BaseConnection {

    public final ListenableTask task;
    public final ProviderConnectionManager manager;
    public final RemoteResultListener resultListener;

    public HealthServiceConnection(ProviderConnectionManager manager, AppSession session, RemoteResultListener resultListener, ListenableTask task) {
        super(session);
        this.manager = manager;
        this.resultListener = resultListener;
        this.task = task;
    }

    @Override
    public final BaseConnection attachListeners(ListenerRegistry host) {
        ListenableTask task = this.task;
        // The task is added and its completion runner registered while holding the registry's list
        // lock; DirectExecutor runs that runner on the thread that completes the task.
        synchronized (host.listeners) {
            host.listeners.add(task);
            task.addListener(new TaskRunner(6, host, task), DirectExecutor.INSTANCE);
            return this;
        }
    }

    @Override
    public final void onError(Exception error) {
        this.task.setException(error);
    }

    @Override
    public final void onServiceConnected(IBinder binder) throws RemoteException {
        HealthDataService service;
        // A null binder is passed on as a null service.
        if (binder == null) {
            service = null;
        } else {
            // Use the local implementation when in-process, otherwise wrap the binder in a proxy
            IInterface local = binder.queryLocalInterface("androidx.health.platform.client.service.IHealthDataService");
            if (local != null && local instanceof HealthDataService) {
                service = (HealthDataService)local;
            } else {
                service = new HealthDataServiceProxy(binder);
            }
        }

        this.resultListener.onResult(service, this.task);
    }
}

package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

/**
 * Runs Health Connect operations on its own thread: message 3 carries an operation
 * (a BaseConnection), which is bound to its service and run once connected; the binding is then
 * released. pending holds the results not yet complete.
 */
public final class ConnectionHub {
    public final Context context;
    public final Handler handler;
    public final ListenerRegistry pending = new ListenerRegistry(24);

    public ConnectionHub(Context context, Looper looper) {
        this.context = context;
        this.handler = new Handler(looper, message -> {
            if (message.what != 3) {
                return false;
            }
            execute((BaseConnection) message.obj);
            return true;
        });
    }

    public void execute(final BaseConnection operation) {
        operation.attachListeners(pending);
        Intent intent = (Intent) operation.session.first;
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    operation.onServiceConnected(binder);
                } catch (RemoteException | RuntimeException e) {
                    operation.onError(e);
                } finally {
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            operation.onError(new RemoteException("Health Connect service not found: " + intent));
        }
    }
}

/*
 * Managers share one ConnectionHub for the process, created on first use on its own HandlerThread
 * and kept in HubRegistry. Each manager holds an inbox and outbox adapter, an AppSession built
 * from the config's bind intent, and a cached state that starts at -1. connect returns a
 * ListenableTask at once. With a cached state it uses an immediate result; otherwise it hands a
 * HealthServiceConnection to the hub's thread and waits on a pending task. In both cases a
 * ResultCallback carries the code and listener on.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class ProviderConnectionManager {

    public final DispatchAdapter inbox;

    public final Context context;
    public final String packageName;

    public final DispatchAdapter outbox;
    public final AppSession client;
    public final ConnectionHub hub;

    public volatile int state;

    public ProviderConnectionManager(Context context, ClientConfig config) {
        context.getClass();
        ConnectionHub hub;
        // The lock keeps concurrent constructors from creating two hubs, and the hub gets the
        // application context rather than the caller's.
        synchronized (HubRegistry.lock) {
            if (HubRegistry.instance == null) {
                Context applicationContext = context.getApplicationContext();
                HandlerThread thread = new HandlerThread("ProviderConnectionManager", 9);
                // Started first, since a HandlerThread only has a looper once it runs.
                thread.start();
                Looper looper = thread.getLooper();
                looper.getClass();
                HubRegistry.instance = new ConnectionHub(applicationContext, looper);
            }

            hub = HubRegistry.instance;
            hub.getClass();
        }

        DispatchAdapter inbox = new DispatchAdapter(0);
        DispatchAdapter outbox = new DispatchAdapter(1);
        // -1 marks that no state is cached, which connect checks.
        this.state = -1;
        BaseConnection connection = new BaseConnection(this, outbox, inbox);

        this.client = new AppSession(11, config.bindIntent, connection);
        this.hub = hub;
        this.inbox = inbox;
        this.outbox = outbox;
        this.context = context;
        this.packageName = context.getPackageName();
    }

    public final ListenableTask connect(int code, RemoteResultListener listener) {
        DirectExecutor executor = DirectExecutor.INSTANCE;
        ListenableTask result = new ListenableTask();
        ListenableResult source;
        if (this.state != -1) {
            source = new ImmediateResult(this.state);
        } else {
            DispatchAdapter outbox = this.outbox;
            CallbackAdapter adapter = new CallbackAdapter(2, outbox);
            ListenableTask pending = new ListenableTask();
            ConnectionHub hub = this.hub;
            HealthServiceConnection connection = new HealthServiceConnection(this, this.client, adapter, pending);
            Handler hubHandler = hub.handler;
            // Message 3 goes through the hub's handler, so the connection work runs on the hub
            // thread, not the caller's.
            hubHandler.sendMessage(hubHandler.obtainMessage(3, connection));

            CallbackAdapter onFailure = new CallbackAdapter(1, this);
            DeferredResult deferred = new DeferredResult();
            deferred.task = pending;
            deferred.onFailure = onFailure;

            pending.addListener(deferred, executor);
            source = deferred;
        }

        CameraState state = new CameraState(this, code, result, listener);
        source.addListener(new ResultCallback(0, source, state), executor);
        return result;
    }
}

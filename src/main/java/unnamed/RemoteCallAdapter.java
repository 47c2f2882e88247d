/*
 * Runs one listener register or unregister against a ClientConnection and reports the outcome
 * through completionSource. execute wraps runTask: remote errors become Status-based
 * ApiExceptions, and runtime errors are passed on as they are. A DeadObjectException is reported
 * and also rethrown. getFlag and getCode read the register call's values, directly when
 * registering or through client.registrations when unregistering, so the unregister answers depend
 * on the map still holding the entry when they are asked.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * A register call (code 3, mode 0, keyed by the Registration itself) or an unregister call (code
 * 4, mode 1, keyed by a ListenerKey looked up in client.registrations). The int constructor
 * alone leaves mode 0 and key null.
 */
public final class RemoteCallAdapter extends ClientCall {
    /**
     * In every switch, 0 selects the register path and any other value selects the unregister
     * path.
     */
    public int mode;
    public final ResultCallback completionSource;
    /**
     * A Registration when mode is 0 and a ListenerKey otherwise; each switch casts it to match.
     */
    public Object key;

    public RemoteCallAdapter(ListenerKey key, ResultCallback completionSource) {
        this(4, completionSource);
        this.mode = 1;
        this.key = key;
    }

    public RemoteCallAdapter(int code, ResultCallback completionSource) {
        super(code);
        this.completionSource = completionSource;
    }

    public RemoteCallAdapter(Registration key, ResultCallback completionSource) {
        this(3, completionSource);
        this.mode = 0;
        this.key = key;
    }

    @Override
    public final void onStatusFailure(Status status) {
        ApiException exception = new ApiException(status);
        completionSource.setException(exception);
    }

    @Override
    public final void onException(Exception exception) {
        completionSource.setException(exception);
    }

    @Override
    public final void track(ResultTracker tracker, boolean z) {
    }

    @Override
    public final void execute(ClientConnection client) throws DeadObjectException {
        try {
            runTask(client);
        } catch (DeadObjectException e) {
            // A dead binder is reported to completionSource and then rethrown, so the caller also
            // sees that the connection was lost.
            onStatusFailure(StatusUtil.fromException(e));
            throw e;
        } catch (RemoteException e) {
            // Other remote errors are reported but not rethrown.
            onStatusFailure(StatusUtil.fromException(e));
        } catch (RuntimeException e) {
            completionSource.setException(e);
        }
    }

    @Override
    public final FeatureRollout[] getFeatures(ClientConnection client) {
        switch (this.mode) {
            case 0:
                break;
            default:
                lookupRegistration(client);
                break;
        }
        return null;
    }

    private void lookupRegistration(ClientConnection client) {
        Registration entry = (Registration) client.registrations.get((ListenerKey) this.key);
    }

    @Override
    public final boolean getFlag(ClientConnection client) {
        switch (mode) {
            case 0:
                return ((Registration) key).register.flag;
            default:
                Registration entry = (Registration) client.registrations.get((ListenerKey) key);
                // A key with no registration gives false here and -1 in getCode.
                return (entry != null && entry.register.flag);
        }
    }

    @Override
    public final int getCode(ClientConnection client) {
        switch (mode) {
            case 0:
                return ((Registration) key).register.code;
            default:
                Registration entry = (Registration) client.registrations.get((ListenerKey) key);
                return (entry != null ? entry.register.code : -1);
        }
    }

    private void handleSuccess(ResultTracker tracker, boolean z) {
    }

    private void handleFailure(ResultTracker tracker, boolean z) {
    }

    public final void runTask(ClientConnection client) throws RemoteException {
        switch (this.mode) {
            case 0:
                Registration registration = (Registration) this.key;
                RegisterCall registerCall = registration.register;
                Object remoteClient = client.binder;
                ResultCallback resultCallback = this.completionSource;
                ((ListenerRemoteCalls) registerCall.remoteCalls).onRegister.accept(remoteClient, resultCallback);
                // The registration is stored under its key only after the remote register call has
                // been issued. A null key leaves the map unchanged.
                ListenerKey registrationKey = (ListenerKey) ((KeyHolder) registerCall.keyHolder).key;
                if (registrationKey != null) {
                    client.registrations.put(registrationKey, registration);
                }
                return;
            default:
                // The entry is removed before unregistering, so a second unregister for the same
                // key takes the else branch.
                Registration removed = (Registration) client.registrations.remove((ListenerKey) this.key);
                if (removed != null) {
                    Object remoteClient2 = client.binder;
                    ResultCallback resultCallback2 = this.completionSource;
                    ((ListenerRemoteCalls) removed.unregister.remoteCalls).onUnregister.accept(remoteClient2, resultCallback2);
                    ((KeyHolder) removed.register.keyHolder).key = null;
                } else {
                    // A key with no registration completes the task with false rather than an
                    // exception.
                    this.completionSource.task.setResult(Boolean.FALSE);
                }
                return;
        }
    }
}

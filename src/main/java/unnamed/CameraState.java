package unnamed;

import android.os.Handler;

/**
 * Two roles. Made with the constructor: a Health Connect call waiting for the provider's API
 * version; at version code or above it runs listener's operation on manager's service, which
 * completes result, and below it fails result. Read by RotationListener: a camera preview's
 * rotation state (windowManager, callback, lastRotation).
 */
public final class CameraState {
    public Object windowManager;
    public Object callback;
    public int lastRotation;
    public final ProviderConnectionManager manager;
    public final int code;
    public final ListenableTask result;
    public final RemoteResultListener listener;

    public CameraState(ProviderConnectionManager manager, int code, ListenableTask result, RemoteResultListener listener) {
        this.manager = manager;
        this.code = code;
        this.result = result;
        this.listener = listener;
    }

    public void onVersion(int version) {
        if (version < code) {
            result.setException(new UnsupportedOperationException("The Health Connect provider has API version " + version + ", below the required " + code));
            return;
        }
        HealthServiceConnection operation = new HealthServiceConnection(manager, manager.client, listener, result);
        Handler hub = manager.hub.handler;
        hub.sendMessage(hub.obtainMessage(3, operation));
    }
}

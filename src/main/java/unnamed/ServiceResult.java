package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * The outcome of a service connection attempt for client: statusCode 0 is success, and bundle may
 * carry a resolution.
 */
public abstract class ServiceResult {
    public final ServiceClient client;
    public final int statusCode;
    public final Bundle bundle;

    public ServiceResult(ServiceClient client, int statusCode, Bundle bundle) {
        this.client = client;
        this.statusCode = statusCode;
        this.bundle = bundle;
    }

    /** True when the service was accepted and the client is connected. */
    public abstract boolean verify();

    public abstract void notifyResult(ConnectionResult status);
}

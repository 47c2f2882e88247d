package unnamed;

import android.os.IBinder;

/** Proxy for a Health Connect permission-token callback in the client process. */
public final class TokenCallbackProxy {
    public final IBinder remote;

    public TokenCallbackProxy(IBinder remote) {
        this.remote = remote;
    }
}

package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;

/**
 * A queued Play services call of the given type, run on a client connection once it is up.
 */
public abstract class ClientCall {
    public final int type;

    public ClientCall(int type) {
        this.type = type;
    }

    public abstract void onStatusFailure(Status status);

    public abstract void onException(Exception exception);

    public abstract void track(ResultTracker tracker, boolean z);

    public abstract void execute(ClientConnection client) throws DeadObjectException;

    public abstract FeatureRollout[] getFeatures(ClientConnection client);

    public abstract boolean getFlag(ClientConnection client);

    public abstract int getCode(ClientConnection client);
}

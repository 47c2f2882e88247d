package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class StatusUtil {
    /** A failed remote call as a status: code 19 (remote exception) with the exception's text. */
    public static Status fromException(RemoteException e) {
        return new Status(19, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
    }
}

/*
 * StubClient bound to the given binder with the IWearableService interface descriptor and the
 * value 2.
 */
package unnamed;

import android.os.IBinder;

public final class WearableServiceClient extends StubClient {
    public WearableServiceClient(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.wearable.internal.IWearableService", 2);
    }
}

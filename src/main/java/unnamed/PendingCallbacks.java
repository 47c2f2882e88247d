package unnamed;

import androidx.collection.SimpleArrayMap;

/** Font requests in flight: the callbacks waiting for each request id, guarded by lock. */
public final class PendingCallbacks {
    public static final Object lock = new Object();
    public static final SimpleArrayMap pending = new SimpleArrayMap();
}

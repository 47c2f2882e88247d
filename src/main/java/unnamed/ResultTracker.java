package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The results still pending on a client connection (result -> whether it was a call's own).
 */
public final class ResultTracker {
    public final Map pendingResults = Collections.synchronizedMap(new WeakHashMap());
}

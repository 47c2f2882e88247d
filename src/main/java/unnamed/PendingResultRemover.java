/*
 * Status callback that, once a result completes, drops it from the tracker's pending results.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Objects;

public final class PendingResultRemover
        implements StatusCallback {
    public final ResultTracker tracker;
    public final BasePendingResult pendingResult;

    public PendingResultRemover(ResultTracker tracker, BasePendingResult result) {
        this.pendingResult = result;
        // A null tracker fails here at construction, not later in onResult.
        this.tracker = Objects.requireNonNull(tracker);
    }

    @Override
    public final void onResult(Status status) {
        this.tracker.pendingResults.remove(this.pendingResult);
    }
}

package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A coroutine's job, found in its context under JobKey.jobKey.
 */
public interface JobHandle {
    boolean isActive();

    /** Why the job was cancelled. */
    CancellationException getCancellationException();

    /** A child failed with cause; true when this job handles it. */
    boolean childError(Throwable cause);
}

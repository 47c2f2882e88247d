package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A suspended call that can be cancelled once; delegate is what it resumes, parentHandle its
 * registration in the parent job.
 */
public class CancellableTask {
    public static final AtomicReferenceFieldUpdater PARENT_HANDLE =
            AtomicReferenceFieldUpdater.newUpdater(CancellableTask.class, Object.class, "parentHandle");

    public final Object delegate;
    public volatile Object parentHandle;
    public volatile CancellationException cancelCause;

    public CancellableTask(Object delegate) {
        this.delegate = delegate;
    }

    /** Whether this task lives in a reusable dispatched continuation that still holds it. */
    public boolean isReusable() {
        return delegate instanceof DispatchedWrapper && ((DispatchedWrapper) delegate).reusableState != null;
    }

    /** Cancels with cause; false when it was already cancelled. */
    public synchronized boolean cancel(CancellationException cause) {
        if (cancelCause != null) {
            return false;
        }
        cancelCause = cause;
        return true;
    }
}

package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A dispatched continuation that may be reused; reusableState is null (free), CoroutineMarkers.
 * CLAIMED, the claiming CancellableTask, or the cause it is to be cancelled with.
 */
public final class DispatchedWrapper {
    public static final AtomicReferenceFieldUpdater REUSABLE_STATE =
            AtomicReferenceFieldUpdater.newUpdater(DispatchedWrapper.class, Object.class, "reusableState");

    public volatile Object reusableState;
}

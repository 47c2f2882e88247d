/*
 * Handles a job cancellation in one of two ways, chosen by kind. Kind 0 treats target as a
 * CancellableTask and cancels it with the job's own cancellation exception. If the task wraps a
 * reusable dispatched continuation, it first races on that continuation's state. A claimed state
 * keeps the exception for later instead of cancelling now. Any other kind forwards the cause to a
 * CancellableChild. Only kind 0 reports itself as active.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CancelHandler extends ContinuationBase {
    /**
     * Kind selects the branch and how target is cast: 0 expects a CancellableTask, any other value
     * a CancellableChild.
     */
    public final int kind;
    public final Object target;

    public CancelHandler(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean isActive() {
        switch (this.kind) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onCancelled(Throwable cause) {
        switch (kind) {
            case 0:
                CancellableTask task = (CancellableTask) target;
                // The job's cancellation exception is used here, not the cause argument.
                CancellationException cancellation = getJob().getCancellationException();
                if (task.isReusable()) {
                    DispatchedWrapper dispatched = (DispatchedWrapper) task.delegate;
                    AtomicReferenceFieldUpdater stateUpdater = DispatchedWrapper.REUSABLE_STATE;
                    // a claimed reusable continuation keeps the cause for later instead of being cancelled now
                    while (true) {
                        // The loop repeats only when a compareAndSet loses a race, and re-reads
                        // the state each time.
                        Object state = stateUpdater.get(dispatched);
                        if (Objects2.areEqual(state, CoroutineMarkers.CLAIMED)) {
                            if (stateUpdater.compareAndSet(dispatched, CoroutineMarkers.CLAIMED, cancellation)) {
                                return;
                            }
                        } else if (state instanceof Throwable) {
                            // A Throwable already stored means a cancellation was recorded
                            // earlier, so nothing more is done.
                            return;
                        } else if (stateUpdater.compareAndSet(dispatched, state, null)) {
                            break;
                        }
                    }
                }
                task.cancel(cancellation);
                if (!task.isReusable()) {
                    AtomicReferenceFieldUpdater updater = CancellableTask.PARENT_HANDLE;
                    ParentHandle parentHandle = (ParentHandle) updater.get(task);
                    if (parentHandle != null) {
                        parentHandle.dispose();
                        // The inert handle replaces the disposed one, so later reads of the field
                        // no longer see the disposed handle.
                        updater.set(task, InertHandle.INSTANCE);
                        return;
                    }
                    return;
                }
                return;
            default:
                ((CancellableChild) target).parentCancelled(cause);
                return;
        }
    }
}

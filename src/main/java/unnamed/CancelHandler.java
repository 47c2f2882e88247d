package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Kind 0 cancels a CancellableTask when its job is cancelled. Every other kind passes the cause on
 * to a CancellableChild.
 */
public final class CancelHandler extends ContinuationBase {
    public final int kind;
    public final Object target;

    public CancelHandler(int variant, Object subject) {
        super();
        this.kind = variant;
        this.target = subject;
    }

    @Override
    public boolean isActive() {
        // Reports active only for kind 0.
        switch (this.kind) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onCancelled(Throwable th) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CancellableTask task = (CancellableTask) obj;
                // The job's cancellation exception is used here, not the th argument.
                CancellationException selectAlreadySelected = getJob().getCancellationException();
                if (task.isReusable()) {
                    DispatchedWrapper dispatched = (DispatchedWrapper) task.delegate;
                    AtomicReferenceFieldUpdater updater2 = DispatchedWrapper.REUSABLE_STATE;
                    // a claimed reusable continuation keeps the cause for later instead of being cancelled now
                    while (true) {
                        Object state = updater2.get(dispatched);
                        if (Objects2.areEqual(state, CoroutineMarkers.CLAIMED)) {
                            if (updater2.compareAndSet(dispatched, CoroutineMarkers.CLAIMED, selectAlreadySelected)) {
                                return;
                            }
                        } else if (state instanceof Throwable) {
                            return;
                        } else if (updater2.compareAndSet(dispatched, state, null)) {
                            break;
                        }
                    }
                }
                task.cancel(selectAlreadySelected);
                // Non-reusable tasks dispose their parent handle and leave InertHandle in its
                // place.
                if (!task.isReusable()) {
                    AtomicReferenceFieldUpdater updater = CancellableTask.PARENT_HANDLE;
                    ParentHandle removeNodes = (ParentHandle) updater.get(task);
                    if (removeNodes != null) {
                        removeNodes.dispose();
                        updater.set(task, InertHandle.INSTANCE);
                        return;
                    }
                    return;
                }
                return;
            default:
                ((CancellableChild) obj).parentCancelled(th);
                return;
        }
    }
}

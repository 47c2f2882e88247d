/*
 * Passes each lifecycle event to a delegate, keeping minState at the lower of the old and target
 * states while the delegate runs.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StateTracker {
    public LifecycleEventObserver delegate;
    public Lifecycle.State minState;

    /**
     * minState must be non-null on entry; ON_START from CREATED keeps CREATED during the callback
     * and sets STARTED after it.
     */
    public final void recordState(LifecycleOwner owner, Lifecycle.Event event) {
        Lifecycle.State target = event.getTargetState();
        Lifecycle.State current = this.minState;
        current.getClass();
        this.minState = target.compareTo(current) < 0 ? target : current;
        this.delegate.onStateChanged(owner, event);
        this.minState = target;
    }
}

package unnamed;

public final class StateTracker {
    public StateObserver delegate;
    public LifeState minState;

    public final void recordState(StateOwner lifecycleevent, StateEvent source) {
        LifeState target = source.targetState();
        LifeState current = this.minState;
        current.getClass();
        // While the delegate runs, minState is the lower of the old and target states. Afterwards
        // it becomes the target.
        this.minState = target.compareTo(current) < 0 ? target : current;
        this.delegate.onStateChanged(lifecycleevent, source);
        this.minState = target;
    }
}

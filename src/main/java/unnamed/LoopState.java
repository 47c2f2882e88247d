package unnamed;

/** A connection that TaskRunner 16 polls: the wait ends once it is no longer active. */
public final class LoopState {
    public volatile boolean active;
}

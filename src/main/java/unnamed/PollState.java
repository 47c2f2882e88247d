package unnamed;

/** A connection that TaskRunner 0 polls: the wait ends once it is no longer active. */
public final class PollState {
    public volatile boolean active;
}

package unnamed;

/**
 * The state of a coroutine that failed with cause.
 */
public final class FailedState {
    public final Throwable cause;

    public FailedState(Throwable cause) {
        this.cause = cause;
    }
}

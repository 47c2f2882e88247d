package unnamed;

/**
 * A dispatcher failed to run a task; error is what it threw.
 */
public final class DispatchFailure extends Exception {
    public final Throwable error;

    public DispatchFailure(Throwable error) {
        super(error);
        this.error = error;
    }
}

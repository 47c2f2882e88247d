package unnamed;

/**
 * A point at which a coroutine goes on, with the context it runs in.
 */
public abstract class ContinuationFrame {
    public final ExecutionContext context;

    public ContinuationFrame(ExecutionContext context) {
        this.context = context;
    }

    /** Goes on with result, a value or a FailureResult. */
    public abstract void resume(Object result);
}

package unnamed;

/**
 * A continuation sent through a dispatcher, with the thread-element count or state to install
 * while it runs (null: count them when it runs).
 */
public final class DispatchedTarget implements CoroutineContinuation {
    public final ContinuationFrame continuation;
    public Object threadState;

    public DispatchedTarget(ContinuationFrame continuation) {
        this.continuation = continuation;
    }

    @Override
    public ExecutionContext context() {
        return continuation.context;
    }
}

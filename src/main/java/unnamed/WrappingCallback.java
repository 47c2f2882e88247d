package unnamed;

/**
 * Pairs a handler with a delegate key that is always unwrapped.
 */
public final class WrappingCallback implements ContextKey {
    public final Callback handler;
    public final ContextKey delegate;

    public WrappingCallback(ContextKey errorConsumer, Callback handler) {
        // getClass() makes a null errorConsumer fail at once with NullPointerException.
        errorConsumer.getClass();
        this.handler = handler;
        // Unwraps nested wrappers so the delegate is never itself a wrapper.
        this.delegate = errorConsumer instanceof WrappingCallback ? ((WrappingCallback) errorConsumer).delegate : errorConsumer;
    }
}

/*
 * An execution context with no elements, which acts as the identity when contexts are combined.
 */
package unnamed;

/**
 * The context with no elements.
 */
public final class EmptyContext implements ExecutionContext {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public Object fold(Object initial, FoldOperation operation) {
        // There are no elements to visit, so folding returns the start value unchanged.
        return initial;
    }

    @Override
    public CoroutineElement getElement(ContextKey key) {
        return null;
    }

    @Override
    public ExecutionContext plus(ExecutionContext context) {
        // Adding any context to the empty one gives that context itself.
        return context;
    }

    @Override
    public ExecutionContext minusKey(ContextKey key) {
        return this;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}

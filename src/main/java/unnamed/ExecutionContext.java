package unnamed;

/** A coroutine's context: a set of elements, each under its own key. */
public interface ExecutionContext {
    /** Passes initial and then each element to operation, each time with the last result. */
    Object fold(Object initial, FoldOperation operation);

    /** This context with the elements of context added; they replace those under the same keys. */
    ExecutionContext plus(ExecutionContext context);

    /** The element under key, or null. */
    CoroutineElement getElement(ContextKey key);

    /** This context without the element under key. */
    ExecutionContext minusKey(ContextKey key);
}

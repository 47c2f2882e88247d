/*
 * A context element that is also a one-entry context under its own key. Lookups and removals
 * compare keys, fold visits only this element, and combining is handed to CombinedContext.plus.
 */
package unnamed;

public abstract class AbstractContextElement implements CoroutineElement {
    public final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public final Object fold(Object initial, FoldOperation operation) {
        return operation.apply(initial, this);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext coroutineContext) {
        return CombinedContext.plus(this, coroutineContext);
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    @Override
    public CoroutineElement getElement(ContextKey key) {
        // Calling getClass on the key throws NullPointerException for a null key before any
        // comparison is made; minusKey below does the same.
        key.getClass();
        if (Objects2.areEqual(getKey(), key)) {
            return this;
        }
        return null;
    }

    @Override
    public ExecutionContext minusKey(ContextKey key) {
        key.getClass();
        if (Objects2.areEqual(getKey(), key)) {
            return EmptyContext.INSTANCE;
        }
        return this;
    }
}

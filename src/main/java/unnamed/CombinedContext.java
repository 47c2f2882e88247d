/*
 * An immutable chain of context elements: each node adds one element to a smaller context, lookups
 * try the newest element first, and removal by key rebuilds only the nodes above the removed one.
 */
package unnamed;

/**
 * A context of several elements: the ones in left, then element. plus combines two contexts, the
 * right one's elements replacing those of the same key.
 */
public final class CombinedContext implements ExecutionContext {
    public final ExecutionContext left;
    public final CoroutineElement element;

    public CombinedContext(ExecutionContext left, CoroutineElement element) {
        this.left = left;
        this.element = element;
    }

    public static ExecutionContext plus(ExecutionContext context, ExecutionContext other) {
        if (other == EmptyContext.INSTANCE) {
            return context;
        }
        // Each element of other is first removed from the running result by key and then appended,
        // so it replaces any older one of that key; context [A1, B] plus [A2] gives [B, A2].
        return (ExecutionContext) other.fold(context, (accumulated, next) -> {
            CoroutineElement element = (CoroutineElement) next;
            ExecutionContext rest = ((ExecutionContext) accumulated).minusKey(element.getKey());
            return rest == EmptyContext.INSTANCE ? element : new CombinedContext(rest, element);
        });
    }

    @Override
    public Object fold(Object initial, FoldOperation operation) {
        // Folding left first visits elements oldest to newest.
        return operation.apply(left.fold(initial, operation), element);
    }

    @Override
    public CoroutineElement getElement(ContextKey key) {
        CoroutineElement found = element.getElement(key);
        return found != null ? found : left.getElement(key);
    }

    @Override
    public ExecutionContext plus(ExecutionContext context) {
        return plus(this, context);
    }

    @Override
    public ExecutionContext minusKey(ContextKey key) {
        if (element.getElement(key) != null) {
            return left;
        }
        ExecutionContext rest = left.minusKey(key);
        // Nothing was removed below, so this node is reused instead of copied.
        if (rest == left) {
            return this;
        }
        return rest == EmptyContext.INSTANCE ? element : new CombinedContext(rest, element);
    }
}

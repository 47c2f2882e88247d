package unnamed;

/** A context element that sets state on the thread its coroutine runs on. */
public interface ThreadElement extends CoroutineElement {
    /** Sets this element's state on the current thread; returns the state it replaced. */
    Object updateThreadContext(ExecutionContext context);

    /** Puts back oldState, as updateThreadContext returned it. */
    void restoreThreadContext(ExecutionContext context, Object oldState);
}

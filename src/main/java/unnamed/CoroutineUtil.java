package unnamed;

public abstract class CoroutineUtil {
    public static final TaggedConstant noThreadElements = new TaggedConstant(3, "NO_THREAD_ELEMENTS");
    public static final FoldFunction countAll = new FoldFunction(5);
    public static final FoldFunction findOne = new FoldFunction(6);
    public static final FoldFunction updateState = new FoldFunction(7);

    public static final void restoreThreadContext(ExecutionContext coroutineContext, Object object) {
        // The sentinel means nothing was installed, so there is nothing to restore.
        if (object == noThreadElements) {
            return;
        }
        if (!(object instanceof ThreadState)) {
            // A single thread element was installed: object is the state it replaced.
            ((ThreadElement) coroutineContext.fold(null, findOne)).restoreThreadContext(coroutineContext, object);
            return;
        }
        ThreadElement[] elements = ((ThreadState)object).elements;
        int n = elements.length - 1;
        // Elements are restored in reverse order of installation, each with the state it replaced.
        for (; n >= 0; n--) {
            ThreadElement last = elements[n];
            last.restoreThreadContext(coroutineContext, ((ThreadState)object).values[n]);
        }
    }

    /**
     * With no state given, fold counts the context's elements starting from 0.
     */
    public static final Object updateThreadContext(ExecutionContext coroutineContext, Object object) {
        Integer n = 0;
        if (object == null) {
            object = coroutineContext.fold(n, countAll);
            object.getClass();
        }
        // A count of zero returns the sentinel instead of a state object.
        if (object == n) {
            return noThreadElements;
        }
        if (object instanceof Integer) {
            // A positive count builds a ThreadState of that size and fills it through fold.
            return coroutineContext.fold(new ThreadState(coroutineContext, ((Number)object).intValue()), updateState);
        }
        // A single thread element is installed by itself; its old state is the result.
        return ((ThreadElement) object).updateThreadContext(coroutineContext);
    }
}

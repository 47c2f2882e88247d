package unnamed;

public abstract class CoroutineUtil {
    public static final TaggedConstant noThreadElements = new TaggedConstant(3, "NO_THREAD_ELEMENTS");
    public static final FoldFunction resumeMarker = new FoldFunction(5);
    public static final FoldFunction suspendedMarker = new FoldFunction(6);
    public static final FoldFunction resultMarker = new FoldFunction(7);

    public static final void resumeWithValue(CoroutineContext coroutineContext, Object object) {
        // The sentinel means nothing was installed, so there is nothing to restore.
        if (object == noThreadElements) {
            return;
        }
        if (!(object instanceof ThreadState)) {
            coroutineContext.fold(null, suspendedMarker).getClass();
            DispatchAdapter.throwCastError();
            return;
        }
        ThreadElement[] elements = ((ThreadState)object).elements;
        int n = elements.length - 1;
        if (n >= 0) {
            ThreadElement last = elements[n];
            throw null;
        }
    }

    /**
     * With no state given, fold counts the context's elements starting from 0.
     */
    public static final Object intercept(CoroutineContext coroutineContext, Object object) {
        Integer n = 0;
        if (object == null) {
            object = coroutineContext.fold(n, resumeMarker);
            object.getClass();
        }
        // A count of zero returns the sentinel instead of a state object.
        if (object == n) {
            return noThreadElements;
        }
        if (object instanceof Integer) {
            // A positive count builds a ThreadState of that size and fills it through fold.
            return coroutineContext.fold(new ThreadState(coroutineContext, ((Number)object).intValue()), resultMarker);
        }
        DispatchAdapter.throwCastError();
        return null;
    }
}

package unnamed;

/**
 * The folds over a context's thread elements. Kind 5 counts them, starting from the given count;
 * a single one is returned itself. Kind 6 finds the thread element. Kind 7 sets each one's state
 * on the current thread and keeps what it replaced in the ThreadState it folds into.
 */
public final class FoldFunction implements FoldOperation {
    public final int kind;

    public FoldFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object accumulated, CoroutineElement element) {
        switch (this.kind) {
            case 5: {
                if (!(element instanceof ThreadElement)) {
                    return accumulated;
                }
                int count = accumulated instanceof Integer ? (Integer) accumulated : 1;
                return count == 0 ? element : Integer.valueOf(count + 1);
            }
            case 6:
                return accumulated == null && element instanceof ThreadElement ? element : accumulated;
            default: {
                ThreadState state = (ThreadState) accumulated;
                if (element instanceof ThreadElement) {
                    ThreadElement threadElement = (ThreadElement) element;
                    state.add(threadElement, threadElement.updateThreadContext(state.context));
                }
                return state;
            }
        }
    }
}

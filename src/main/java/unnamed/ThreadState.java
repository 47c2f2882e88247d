package unnamed;

/** The thread elements of a context and the states they replaced on the current thread. */
public final class ThreadState {
    public final ExecutionContext context;
    public final ThreadElement[] elements;
    public final Object[] values;
    private int count;

    public ThreadState(ExecutionContext context, int n) {
        this.context = context;
        this.elements = new ThreadElement[n];
        this.values = new Object[n];
    }

    public void add(ThreadElement element, Object oldValue) {
        this.elements[this.count] = element;
        this.values[this.count++] = oldValue;
    }
}

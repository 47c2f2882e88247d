package unnamed;

public abstract class CompletionTracker {
    /**
     * Notes that continuation resumes with thread elements of context installed. Only an
     * undispatched coroutine would keep them for its completion, and none is made here, so
     * nothing is kept.
     */
    public static void track(ContinuationFrame continuation, ExecutionContext context) {
    }
}

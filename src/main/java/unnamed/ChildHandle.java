package unnamed;

/**
 * A child's handle in its parent job.
 */
public interface ChildHandle {
    /** The child failed with cause; true when the parent handles it. */
    boolean onError(Throwable cause);

    boolean isCancellable();

    /** The parent completed or was cancelled with cause. */
    void complete(Throwable cause);
}

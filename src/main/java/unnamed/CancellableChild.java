package unnamed;

/**
 * A continuation that is cancelled with its parent job.
 */
public interface CancellableChild {
    void parentCancelled(Throwable cause);
}

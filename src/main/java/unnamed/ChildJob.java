package unnamed;

/**
 * A child job, told when its parent is cancelled.
 */
public interface ChildJob {
    void parentCancelled(JobHandle parent);
}

package unnamed;

/**
 * A child job, told when its parent is cancelled.
 */
public interface ResultSink {
    void parentCancelled(JobHandle parent);
}

package unnamed;

/**
 * Told when a PendingTask completes, however it ended.
 */
public interface TaskCompletionListener {
    void onComplete(PendingTask task);
}

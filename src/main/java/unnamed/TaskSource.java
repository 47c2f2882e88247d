package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The forwarders waiting for a PendingTask to complete.
 */
public final class TaskSource extends ConcurrentLinkedQueue<ResultForwarder> {
}

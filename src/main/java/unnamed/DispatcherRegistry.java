package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared scheduler behind the default dispatchers: a pool of daemon threads.
 */
public final class DispatcherRegistry {
    public static final DispatcherRegistry instance = new DispatcherRegistry();

    public final Scheduler scheduler = new Scheduler();

    public static final class Scheduler {
        public final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "DefaultDispatcher-worker");
            thread.setDaemon(true);
            return thread;
        });

        /** Runs task on a pool thread; blocking tasks may have a thread of their own. */
        public void dispatch(Runnable task, boolean blocking) {
            pool.execute(task);
        }
    }
}

package unnamed;

import java.util.ArrayDeque;

/**
 * Runs coroutine tasks on some threads.
 */
public abstract class BaseDispatcher {
    public abstract void dispatch(ExecutionContext context, Runnable runnable);

    /** A view of this dispatcher that runs at most parallelism of its tasks at once. */
    public BaseDispatcher limitedParallelism(int parallelism) {
        ThreadCheck.checkParallelism(parallelism);
        final BaseDispatcher base = this;
        return new BaseDispatcher() {
            final ArrayDeque<Runnable> queue = new ArrayDeque<>();
            int running;

            @Override
            public void dispatch(ExecutionContext context, Runnable runnable) {
                synchronized (queue) {
                    if (running >= parallelism) {
                        queue.add(runnable);
                        return;
                    }
                    running++;
                }
                base.dispatch(context, () -> runChain(context, runnable));
            }

            private void runChain(ExecutionContext context, Runnable first) {
                Runnable next = first;
                while (next != null) {
                    try {
                        next.run();
                    } catch (Throwable t) {
                        ErrorReporter.report(context, t);
                    }
                    synchronized (queue) {
                        next = queue.poll();
                        if (next == null) {
                            running--;
                        }
                    }
                }
            }
        };
    }
}

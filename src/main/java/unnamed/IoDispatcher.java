/*
 * A singleton dispatcher that ignores the context and hands every task to the shared scheduler
 * with the flag set to true. It narrows parallelism only for requests below
 * IoLimits.maxParallelism.
 */
package unnamed;

public final class IoDispatcher extends BaseDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(ExecutionContext coroutineContext, Runnable runnable) {
        DispatcherRegistry.instance.scheduler.dispatch(runnable, true);
    }

    @Override
    public final BaseDispatcher limitedParallelism(int parallelism) {
        ThreadCheck.checkParallelism(parallelism);
        // Requests at or above the limit return this same instance.
        return parallelism >= IoLimits.maxParallelism ? this : super.limitedParallelism(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}

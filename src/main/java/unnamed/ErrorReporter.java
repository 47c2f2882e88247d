package unnamed;

public abstract class ErrorReporter {
    /** An error no coroutine caught goes to the current thread's uncaught-exception handler. */
    public static void report(Object context, Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}

package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * A result that may not be there yet: listeners run on their executors once it is.
 */
public interface ListenableResult {
    void addListener(Runnable listener, Executor executor);

    /** Waits for the value; a failure is thrown as ExecutionException with its cause. */
    Object get() throws ExecutionException;
}

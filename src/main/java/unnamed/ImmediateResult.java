/*
 * Wraps a value that is ready when the object is made.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * A result known from the start.
 */
public final class ImmediateResult implements ListenableResult {
    public final Integer value;

    public ImmediateResult(Integer value) {
        this.value = value;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // The value already exists, so the listener goes straight to the executor with no waiting.
        executor.execute(listener);
    }

    @Override
    public Object get() {
        // Returns at once and never blocks.
        return value;
    }
}

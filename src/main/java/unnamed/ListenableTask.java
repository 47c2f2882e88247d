/*
 * Holds a single outcome (a value, a failure or a cancellation) and hands it to threads blocked in
 * get() and to registered listeners. All three setters go through complete, which under this
 * object's lock sets done, stores the outcome, takes and clears the listener list and wakes
 * waiters. addListener queues a listener while not done and runs it at once afterwards, so each
 * listener added runs once either way.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * A result completed once, by setResult, setException or cancel; later completions are ignored.
 */
public class ListenableTask implements ListenableResult {
    /**
     * Each entry is {Runnable, Executor}, read back by index in complete.
     */
    private final ArrayList<Object[]> listeners = new ArrayList<>();
    private boolean done;
    private Object value;
    private Throwable failure;

    public void setResult(Object value) {
        complete(value, null);
    }

    public void setException(Throwable failure) {
        complete(null, failure);
    }

    /** Cancels the result; false when it was already complete. */
    public boolean cancel(boolean mayInterrupt) {
        return complete(null, new CancellationException());
    }

    /**
     * Only the first call wins: after setResult(x), cancel returns false and get() still returns
     * x.
     */
    private boolean complete(Object value, Throwable failure) {
        ArrayList<Object[]> toRun;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            this.value = value;
            this.failure = failure;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
            notifyAll();
        }
        // Listeners are handed to their executors only after the lock is released.
        for (Object[] listener : toRun) {
            ((Executor) listener[1]).execute((Runnable) listener[0]);
        }
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                listeners.add(new Object[]{listener, executor});
                return;
            }
        }
        executor.execute(listener);
    }

    @Override
    public synchronized Object get() throws ExecutionException {
        while (!done) {
            try {
                wait();
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the caller can still see it, and the wait
                // ends as an ExecutionException wrapping the InterruptedException.
                Thread.currentThread().interrupt();
                throw new ExecutionException(e);
            }
        }
        // Cancellation is thrown as is; any other failure is wrapped.
        if (failure instanceof CancellationException) {
            throw (CancellationException) failure;
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}

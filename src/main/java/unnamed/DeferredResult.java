package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * The provider's API version once task (the version query) completes. A version that arrives is
 * cached in the manager that onFailure's adapter targets, so later connects need no query; a
 * failure leaves the cache unknown (-1) and fails this result.
 */
public final class DeferredResult extends ListenableTask implements Runnable {
    public ListenableTask task;
    public CallbackAdapter onFailure;

    @Override
    public void run() {
        try {
            Object version = task.get();
            ((ProviderConnectionManager) onFailure.target).state = (Integer) version;
            setResult(version);
        } catch (ExecutionException e) {
            setException(e.getCause());
        } catch (CancellationException e) {
            setException(e);
        }
    }
}

package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * Kind 1 completes a Play services call: task is the caller's TaskCompletionSource. Kind 0 is a
 * listener of source, the provider's API version, that hands the version to state.
 */
public final class ResultCallback implements Runnable {
    public final int kind;
    public final TaskCompletionSource task;
    public final ListenableResult source;
    public final CameraState state;

    public ResultCallback() {
        this.kind = 1;
        this.task = new TaskCompletionSource();
        this.source = null;
        this.state = null;
    }

    public ResultCallback(int kind, ListenableResult source, CameraState state) {
        this.kind = kind;
        this.task = null;
        this.source = source;
        this.state = state;
    }

    public void setException(Exception exception) {
        this.task.setException(exception);
    }

    @Override
    public void run() {
        try {
            this.state.onVersion((Integer) this.source.get());
        } catch (ExecutionException e) {
            this.state.result.setException(e.getCause());
        } catch (CancellationException e) {
            this.state.result.setException(e);
        }
    }
}

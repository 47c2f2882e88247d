package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/** Completes a call's callback from the status the service answers with. */
public final class StatusForwarder {
    public final ResultCallback callback;

    public StatusForwarder(ResultCallback callback) {
        this.callback = callback;
    }

    public void forward(Status status) {
        if (status.isSuccess()) {
            callback.task.setResult(null);
        } else {
            callback.setException(new ApiException(status));
        }
    }
}

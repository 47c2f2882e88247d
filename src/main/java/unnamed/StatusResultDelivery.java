package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

public abstract class StatusResultDelivery {
    /**
     * A code of 0 or less completes the task. A positive code fails it, as ResolvableApiException
     * when the status has a resolution.
     */
    public static void deliverStatusResult(Status status, Object result, ResultCallback sink) {
        int code = status.getStatusCode();
        if (code <= 0) {
            sink.task.trySetResult(result);
        } else {
            sink.setException(status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status));
        }
    }
}

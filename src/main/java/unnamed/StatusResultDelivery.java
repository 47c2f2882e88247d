package unnamed;

import com.google.android.gms.common.api.Status;

public abstract class StatusResultDelivery {
    /**
     * A code of 0 or less completes the task. A positive code fails it, as ResolvableFailure when
     * status.c is set.
     */
    public static void deliverStatusResult(Status status, Object result, ResultSink sink) {
        int code = status.a;
        if (code <= 0) {
            sink.task.trySetResult(result);
        } else {
            sink.setException(status.c != null ? new ResolvableFailure(status) : new ApiFailure(status));
        }
    }
}

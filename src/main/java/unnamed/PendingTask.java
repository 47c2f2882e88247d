package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * A task of the code scanner chain. It completes once, with a result, an exception or a cancel,
 * and then hands itself to each queued forwarder. As an OnCompleteListener it takes over the
 * outcome of a served Play services task.
 */
public final class PendingTask implements OnCompleteListener {
    public final TaskSource listeners = new TaskSource();
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;

    public void setResult(Object result) {
        this.result = result;
        finish();
    }

    public void setException(Exception exception) {
        this.exception = exception;
        finish();
    }

    public void cancel() {
        canceled = true;
        finish();
    }

    public PendingTask addSuccessListener(Executor executor, OnSuccessListener listener) {
        listeners.add(new ResultForwarder(executor, listener));
        notifyListeners();
        return this;
    }

    // Forwarders added before completion wait in the queue; each runs once.
    public void notifyListeners() {
        if (!complete) {
            return;
        }
        ResultForwarder forwarder;
        while ((forwarder = listeners.poll()) != null) {
            forwarder.onComplete(this);
        }
    }

    @Override
    public void onComplete(Task task) {
        if (task.isCanceled()) {
            cancel();
        } else if (task.isSuccessful()) {
            setResult(task.getResult());
        } else {
            setException(task.getException());
        }
    }

    private void finish() {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
        }
        notifyListeners();
    }
}

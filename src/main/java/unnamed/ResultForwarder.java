/*
 * Delivers a finished PendingTask to one listener by storing it in the task field and then running
 * itself on the given executor. The kind, fixed by the constructor used, decides in run how the
 * outcome is dispatched. Only the continuation form has a next task, which receives the failure,
 * the cancellation or the callback's work.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

/**
 * Hands a completed PendingTask to a listener on its executor. Kind 0 continues the module check
 * with a ModuleCallback into the next task, 1 reports a failure, 2 reports any completion, 3 a
 * success.
 */
public final class ResultForwarder implements Runnable {
    public final int kind;
    public final Executor executor;
    public final Object listener;
    public final PendingTask next;
    public PendingTask task;

    public ResultForwarder(Executor executor, ModuleCallback continuation, PendingTask next) {
        this(0, executor, continuation, next);
    }

    public ResultForwarder(Executor executor, OnFailureListener listener) {
        this(1, executor, listener, null);
    }

    public ResultForwarder(Executor executor, TaskCompletionListener listener) {
        this(2, executor, listener, null);
    }

    public ResultForwarder(Executor executor, OnSuccessListener listener) {
        this(3, executor, listener, null);
    }

    private ResultForwarder(int kind, Executor executor, Object listener, PendingTask next) {
        this.kind = kind;
        this.executor = executor;
        this.listener = listener;
        this.next = next;
    }

    /**
     * The task must be stored before execute, because run reads it from the field. A second call
     * before run overwrites it.
     */
    public void onComplete(PendingTask task) {
        this.task = task;
        executor.execute(this);
    }

    @Override
    public void run() {
        PendingTask task = this.task;
        switch (kind) {
            case 0:
                // The exception is checked before canceled, so a task that has both reaches next
                // as a failure, not as a cancellation.
                if (task.exception != null) {
                    next.setException(task.exception);
                } else if (task.canceled) {
                    next.cancel();
                } else {
                    ((ModuleCallback) listener).then(task.result, next);
                }
                break;
            case 1:
                // A cancelled task without an exception is not reported to the failure listener.
                if (task.exception != null) {
                    ((OnFailureListener) listener).onFailure(task.exception);
                }
                break;
            case 2:
                ((TaskCompletionListener) listener).onComplete(task);
                break;
            default:
                // Any kind other than 0, 1 and 2 lands here. The success listener runs only when
                // there is neither an exception nor a cancellation.
                if (task.exception == null && !task.canceled) {
                    ((OnSuccessListener) listener).onSuccess(task.result);
                }
        }
    }
}

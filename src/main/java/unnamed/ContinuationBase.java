package unnamed;

/**
 * Kind 0, made with a completion: a suspended frame whose context is its completion's. Kind 1,
 * made without: a handler attached to a job, told through onCancelled when the job is cancelled.
 */
public abstract class ContinuationBase {
    public final int kind;
    public final CoroutineContinuation completion;
    /** The job a kind 1 handler is attached to. */
    public JobHandle job;

    public ContinuationBase(CoroutineContinuation completion) {
        this.kind = 0;
        this.completion = completion;
    }

    public ContinuationBase() {
        this.kind = 1;
        this.completion = null;
    }

    public ExecutionContext context() {
        return completion.context();
    }

    public JobHandle getJob() {
        return job;
    }

    /** Whether the handler still waits for its job. */
    public boolean isActive() {
        return true;
    }

    public void onCancelled(Throwable cause) {
    }
}

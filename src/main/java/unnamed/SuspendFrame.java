package unnamed;

/**
 * The saved state of a suspended function. resume runs its next step (invokeSuspend); unless
 * the step returns SUSPENDED (it waits and resumes this frame later), the step's outcome goes to
 * completion, a thrown exception as a FailureResult.
 */
public abstract class SuspendFrame implements Continuation {
    public static final TaggedConstant SUSPENDED = new TaggedConstant(3, "COROUTINE_SUSPENDED");

    public final Continuation completion;

    public SuspendFrame(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public void resume(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
        } catch (Throwable t) {
            outcome = new FailureResult(t);
        }
        if (outcome != SUSPENDED && completion != null) {
            completion.resume(outcome);
        }
    }
}

/*
 * Base for a runnable task that resumes a suspended continuation with a state supplied by the
 * subclass. run takes the state through takeState, swaps in the continuation's thread context, and
 * resumes the continuation with a failure if the state is a FailedState or the context's job is
 * inactive; otherwise it resumes with successValue(state). The previous context is restored in a
 * finally block. Errors from this machinery go to ErrorReporter, wrapped as FatalCoroutineError
 * unless they arrive as DispatchFailure.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class CoroutineTask extends ScheduledTask {
    /**
     * Only values 1 and 2 make run check the job for cancellation before resuming.
     */
    public int resumeMode;

    public CoroutineTask(int resumeMode) {
        super(0L, false);
        this.resumeMode = resumeMode;
    }

    public Object successValue(Object state) {
        return state;
    }

    public Throwable exceptionOf(Object state) {
        // Only a FailedState yields a cause; any other state, including null, gives null and is
        // treated as success.
        FailedState fail = state instanceof FailedState ? (FailedState) state : null;
        return fail != null ? fail.cause : null;
    }

    public abstract Object takeState();

    public abstract CoroutineContinuation getContext();

    public void onCancellation(CancellationException cause) {
    }

    public final void handleFatal(Throwable exception) {
        FatalCoroutineError error = new FatalCoroutineError("Fatal exception in coroutines machinery for " + this + ". " +
            "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", exception);
        ErrorReporter.report(getContext().context(), error);
    }

    @Override
    public final void run() {
        try {
            if (false) {
                throw (DispatchFailure) null;
            }
            CoroutineContinuation context = getContext();
            context.getClass();
            // A context of any other type makes this cast throw, and the outer catch passes that
            // to handleFatal.
            DispatchedTarget dispatched = (DispatchedTarget) context;
            ContinuationFrame continuation = dispatched.continuation;
            ExecutionContext ctx = continuation.context;
            Object newValue = dispatched.threadState;
            ctx.getClass();
            Object oldValue = CoroutineUtil.updateThreadContext(ctx, newValue);
            
            // Completion is tracked only when updateThreadContext actually swapped thread elements.
            if (oldValue != CoroutineUtil.noThreadElements) {
                CompletionTracker.track(continuation, ctx);
            }
            try {
                ctx.getClass();
                Object state = takeState();
                Throwable exception = exceptionOf(state);
                // Only resume modes 1 and 2 look up the job
                JobHandle job = null;
                if (exception == null) {
                    int mode = this.resumeMode;
                    if (mode == 1 || mode == 2) {
                        job = (JobHandle) ctx.getElement(JobKey.jobKey);
                    }
                }
                if (job != null && !job.isActive()) {
                    CancellationException cause = job.getCancellationException();
                    onCancellation(cause);
                    cause.getClass();
                    continuation.resume(new FailureResult(cause));
                } else {
                    if (exception != null) {
                        continuation.resume(new FailureResult(exception));
                    } else {
                        continuation.resume(successValue(state));
                    }
                }
            } finally {
                // Runs even if resume throws, so the old thread context is back in place before
                // the outer catch reports the error.
                CoroutineUtil.restoreThreadContext(ctx, oldValue);
            }
            
        } catch (DispatchFailure throwable) {
            ErrorReporter.report(getContext().context(), throwable.error);
        } catch (Throwable throwable) {
            handleFatal(throwable);
        }
    }
}

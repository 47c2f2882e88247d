package unnamed;

/**
 * A continuation: what a dispatched task resumes, or what a frame completes; context is the
 * coroutine's context.
 */
public interface CoroutineContinuation {
    ExecutionContext context();
}

/*
 * Base continuation for coroutines with restricted suspension, accepting only a null continuation
 * or one whose context is EmptyContext.INSTANCE.
 */
package unnamed;

public abstract class RestrictedCoroutine extends ContinuationBase {
    public RestrictedCoroutine(CoroutineContinuation continuation) {
        super(continuation);
        if (continuation != null && continuation.context() != EmptyContext.INSTANCE) {
            Errors.illegalArgument("Coroutines with restricted suspension must have EmptyCoroutineContext");
            // If illegalArgument returns, throw null raises a NullPointerException, so
            // construction never completes for another context.
            throw null;
        }
    }

    @Override
    public final ExecutionContext context() {
        return EmptyContext.INSTANCE;
    }
}

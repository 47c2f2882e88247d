package unnamed;

/**
 * Where a suspended function's outcome goes: a value, or a FailureResult.
 */
public interface Continuation {
    void resume(Object result);
}

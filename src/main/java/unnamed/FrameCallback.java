package unnamed;

/**
 * Where a suspended function's outcome goes: a value, or a FailureResult.
 */
public interface FrameCallback {
    void resume(Object result);
}

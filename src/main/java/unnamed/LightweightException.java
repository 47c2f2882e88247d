package unnamed;

/**
 * Exception with a shared, preallocated instance that carries a fixed stack trace;
 * a new instance is returned when {@code surefireRun} is set.
 */
public final class LightweightException extends LightweightException2 {
    public static final LightweightException INSTANCE = new LightweightException();

    static {
        // The trace is set once at class load. Throwing an exception does not refill its trace, so
        // INSTANCE never records a call site.
        INSTANCE.setStackTrace(LightweightException2.emptyTrace);
    }

    public static LightweightException getInstance() {
        // The shared instance is the same object on every call, so callers must not attach causes
        // or suppressed exceptions to it.
        return surefireRun ? new LightweightException() : INSTANCE;
    }

    public LightweightException() {}

    public LightweightException(Throwable cause) {
        super(cause);
    }
}

package unnamed;

/**
 * Exception with a shared, preallocated instance that carries a fixed stack trace;
 * a new instance is returned when {@code surefireRun} is set.
 */
public final class FormatException extends ReaderException {
    public static final FormatException INSTANCE = new FormatException();

    static {
        // The trace is set once at class load. Throwing an exception does not refill its trace, so
        // INSTANCE never records a call site.
        INSTANCE.setStackTrace(ReaderException.emptyTrace);
    }

    public static FormatException getInstance() {
        // The shared instance is the same object on every call, so callers must not attach causes
        // or suppressed exceptions to it.
        return surefireRun ? new FormatException() : INSTANCE;
    }

    public FormatException() {}

    public FormatException(Throwable cause) {
        super(cause);
    }
}

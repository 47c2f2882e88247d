/*
 * Abstract checked exception base whose instances record no stack trace.
 */
package unnamed;

public abstract class ReaderException extends Exception {
    /**
     * True when the surefire.test.class.path system property is set, as in a Maven Surefire test
     * run.
     */
    public static final boolean surefireRun = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] emptyTrace = new StackTraceElement[0];

    public ReaderException() {
    }

    public ReaderException(Throwable cause) {
        super(cause);
    }

    // No stack trace is recorded for these exceptions.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}

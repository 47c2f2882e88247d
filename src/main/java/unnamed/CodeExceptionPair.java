package unnamed;

/**
 * A status code and the exception class it maps to.
 */
public final class CodeExceptionPair {
    public final int code;
    public final ExceptionClass type;

    public CodeExceptionPair(int code, ExceptionClass type) {
        this.code = code;
        this.type = type;
    }
}

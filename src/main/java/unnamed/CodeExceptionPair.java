package unnamed;

/**
 * A status code and the exception class it maps to.
 */
public final class CodeExceptionPair {
    public final int code;
    public final ClassReference type;

    public CodeExceptionPair(int code, ClassReference type) {
        this.code = code;
        this.type = type;
    }
}

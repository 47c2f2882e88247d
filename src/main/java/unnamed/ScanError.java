package unnamed;

/**
 * Failure of a Play services code scan, with its error code.
 */
public final class ScanError extends Exception {
    public final int code;

    public ScanError(int code, String message) {
        super(message);
        this.code = code;
    }
}

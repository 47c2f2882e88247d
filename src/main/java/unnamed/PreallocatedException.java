/*
 * Supplies one shared exception with an empty stack trace, or a new instance on each call when
 * ReaderException.surefireRun is set.
 */
package unnamed;

public final class PreallocatedException extends ReaderException {
    public PreallocatedException() {
        super();
    }

    public static final PreallocatedException INSTANCE;

    public static PreallocatedException obtain() {
        return ReaderException.surefireRun ? new PreallocatedException() : INSTANCE;
    }

    static {
        PreallocatedException instance = new PreallocatedException();
        INSTANCE = instance;
        instance.setStackTrace(ReaderException.emptyTrace);
    }
}

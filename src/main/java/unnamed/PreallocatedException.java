package unnamed;

public final class PreallocatedException extends LightweightException2 {
    public PreallocatedException() {
        super();
    }

    public static final PreallocatedException INSTANCE;

    public static PreallocatedException obtain() {
        // Under surefireRun each call gets a new instance; otherwise the shared one is returned.
        return LightweightException2.surefireRun ? new PreallocatedException() : INSTANCE;
    }

    static {
        PreallocatedException instance = new PreallocatedException();
        INSTANCE = instance;
        // The shared instance carries emptyTrace, so its stack trace never shows where it was
        // thrown.
        instance.setStackTrace(LightweightException2.emptyTrace);
    }
}

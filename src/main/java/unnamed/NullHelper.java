package unnamed;

/** The emoji processor that DelegatingTransformation would hand text to; none is set up here, so text passes unchanged. */
public abstract class NullHelper {
    public static Object instance;

    public static Object instance() {
        return instance;
    }
}

package unnamed;

/** The emoji processor that DelegatingTransformation would hand text to; none is set up here. */
public abstract class NullHelper {
    public static Object instance;

    public static Object instance() {
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return instance;
    }
}

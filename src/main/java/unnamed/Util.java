package unnamed;

/** Binding and failure helpers of the ThrowingAction singletons. */
public final class Util {
    public static Object typed(Class<?> type, Object inner) {
        return ChainBuilder.link(type, inner);
    }

    /** The exception the caller throws, built from source. */
    public static RuntimeException failure(Object source) {
        return new UnsupportedOperationException(String.valueOf(source));
    }
}

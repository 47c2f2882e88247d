package unnamed;

/** Chain registry of the ThrowingAction singletons; the chains are kept with ChainBuilder's. */
public final class TypeRegistry {
    public static void register(Object chain) {
        ChainBuilder.register(chain);
    }

    public static Object entry(Class<?> type, Object inner) {
        return ChainBuilder.link(type, inner);
    }

    public static Object nest(Object inner, int level) {
        return ChainBuilder.link(inner, level);
    }
}

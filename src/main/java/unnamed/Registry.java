package unnamed;

/** Chain registry of the BiAction throwers; the chains are kept with ChainBuilder's. */
public final class Registry {
    public static void register(Object chain) {
        ChainBuilder.register(chain);
    }

    public static Object link(Class<?> type, Object inner) {
        return ChainBuilder.link(type, inner);
    }

    public static Object nest(Object inner, int level) {
        return ChainBuilder.link(inner, level);
    }
}

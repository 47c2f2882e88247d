package unnamed;

/** Chain registry of the error handlers; the chains are kept with ChainBuilder's. */
public final class TypeGraph {
    public static void register(Object chain) {
        ChainBuilder.register(chain);
    }

    public static Object link(Object inner, int level) {
        return ChainBuilder.link(inner, level);
    }
}

package unnamed;

/** Chain registry of ThrowingHandler; the chains are kept with ChainBuilder's. */
public final class DescriptorBuilder {
    public static void build(Object chain) {
        ChainBuilder.register(chain);
    }

    public static Object annotate(Class<?> type, Object inner) {
        return ChainBuilder.link(type, inner);
    }

    public static Object withTag(Object inner, int tag) {
        return ChainBuilder.link(inner, tag);
    }
}

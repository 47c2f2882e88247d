/*
 * A singleton handler that rejects every key/value pair by throwing the exception that
 * ReflectUtil.unsupported builds from the key. Its static block builds a descriptor chain
 * annotated with tags 1, 2 and 3.
 */
package unnamed;

public final class ThrowingHandler implements BiHandler {

    public static final ThrowingHandler INSTANCE = new ThrowingHandler();

    // Static descriptor set-up for tags 1, 2 and 3.
    static {
        DescriptorBuilder.build(DescriptorBuilder.annotate(ProtoTag.class,
                DescriptorBuilder.withTag(DescriptorBuilder.annotate(ProtoTag.class,
                        DescriptorBuilder.withTag(DescriptorBuilder.annotate(ProtoTag.class, new ProtoTagImpl(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object key, Object value) {
        throw ReflectUtil.unsupported(key);
    }
}

/*
 * BiHandler whose reject throws ReflectUtil.unsupported(error) on every call; loading the class
 * registers a one-link TypeTag chain with TypeGraph.
 */
package unnamed;

public final class SingleErrorHandler implements BiHandler {

    public static final SingleErrorHandler INSTANCE = new SingleErrorHandler();

    static {
        Class<TypeTag> type = TypeTag.class;
        TypeGraph.register(ReflectUtil.bindType(type, TypeGraph.link(ReflectUtil.bindType(type, new TypeNode(1)), 2)));
    }

    @Override
    public final void reject(Object error, Object filter) {
        throw ReflectUtil.unsupported(error);
    }

}

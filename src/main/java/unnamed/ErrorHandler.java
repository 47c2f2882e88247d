/*
 * Shared stateless BiHandler whose reject throws the exception built by ReflectUtil.unsupported on
 * every call. Loading the class first registers with TypeGraph a nested chain of TypeTag bindings,
 * linked with 2 through 7 around a TypeNode(1).
 */
package unnamed;

public final class ErrorHandler implements BiHandler {

    public static final ErrorHandler INSTANCE = new ErrorHandler();

    static {
        Class<TypeTag> type = TypeTag.class;
        TypeGraph.register(ReflectUtil.bindType(type,
                TypeGraph.link(ReflectUtil.bindType(type,
                TypeGraph.link(ReflectUtil.bindType(type,
                TypeGraph.link(ReflectUtil.bindType(type,
                TypeGraph.link(ReflectUtil.bindType(type,
                TypeGraph.link(ReflectUtil.bindType(type,
                TypeGraph.link(ReflectUtil.bindType(type, new TypeNode(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void reject(Object error, Object filter) {
        throw ReflectUtil.unsupported(error);
    }

}

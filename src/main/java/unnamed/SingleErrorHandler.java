package unnamed;

public final class SingleErrorHandler implements BiHandler {

    public static final SingleErrorHandler INSTANCE = new SingleErrorHandler();

    static {
        Class<TypeTag> type = TypeTag.class;
        TypeGraph.register(ReflectUtil.bind(type, TypeGraph.link(ReflectUtil.bind(type, new TypeNode(1)), 2)));
    }

    @Override
    public final void reject(Object error, Object filter) {
        throw ReflectUtil.toException(error);
    }

}

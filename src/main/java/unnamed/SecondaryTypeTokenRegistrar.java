package unnamed;

/**
 * The static initializer builds a three-level ClassTypeToken chain. invoke always throws the
 * failure built from its first argument.
 */
public final class SecondaryTypeTokenRegistrar
implements BiHandler {

    public static final SecondaryTypeTokenRegistrar INSTANCE = new SecondaryTypeTokenRegistrar();

    static {
        Class<ClassTypeToken> first = ClassTypeToken.class;
        Class<ClassTypeToken> second = ClassTypeToken.class;
        ChainBuilder.build(ReflectUtil.wrap(ClassTypeToken.class, ChainBuilder.nest(ReflectUtil.wrap(second, ChainBuilder.nest(ReflectUtil.wrap(first, new ArityHint(1)), 2)), 3)));
    }

    @Override
    public final void invoke(Object lhs, Object rhs) {
        throw ReflectUtil.failure(lhs);
    }

}

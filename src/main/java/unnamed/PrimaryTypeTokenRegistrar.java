package unnamed;

/**
 * The static initializer builds a three-level nested chain of ClassTypeToken wrappers. invoke
 * always throws the failure built from its first argument.
 */
public final class PrimaryTypeTokenRegistrar
implements BiHandler {

    public static final PrimaryTypeTokenRegistrar INSTANCE = new PrimaryTypeTokenRegistrar();

    static {
        Class<ClassTypeToken> first = ClassTypeToken.class;
        Class<ClassTypeToken> second = ClassTypeToken.class;
        ChainBuilder.register(ReflectUtil.bindType(ClassTypeToken.class, ChainBuilder.link(ReflectUtil.bindType(second, ChainBuilder.link(ReflectUtil.bindType(first, new ArityHint(1)), 2)), 3)));
    }

    @Override
    public final void invoke(Object name, Object module) {
        throw ReflectUtil.unsupported(name);
    }

}

/*
 * Builds, once at class load, the same registration shape as the primary token registrar: three
 * ClassTypeToken bindings around an ArityHint(1), with numbers 2 and 3.
 */
package unnamed;

public final class SecondaryTypeTokenRegistrar
implements BiHandler {

    public static final SecondaryTypeTokenRegistrar INSTANCE = new SecondaryTypeTokenRegistrar();

    static {
        Class<ClassTypeToken> first = ClassTypeToken.class;
        Class<ClassTypeToken> second = ClassTypeToken.class;
        ChainBuilder.register(ReflectUtil.bindType(ClassTypeToken.class, ChainBuilder.link(ReflectUtil.bindType(second, ChainBuilder.link(ReflectUtil.bindType(first, new ArityHint(1)), 2)), 3)));
    }

    @Override
    public final void invoke(Object lhs, Object rhs) {
        // Always throws; lhs is used only to build the exception.
        throw ReflectUtil.unsupported(lhs);
    }

}

/*
 * On class load, registers three ClassTypeToken bindings nested around an ArityHint(1), linked
 * with numbers 2 and 3; invoke rejects every call by throwing.
 */
package unnamed;

public final class PrimaryTypeTokenRegistrar
implements BiHandler {

    public static final PrimaryTypeTokenRegistrar INSTANCE = new PrimaryTypeTokenRegistrar();

    static {
        ChainBuilder.register(ReflectUtil.bindType(ClassTypeToken.class, ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class, ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class, new ArityHint(1)), 2)), 3)));
    }

    @Override
    public final void invoke(Object name, Object module) {
        throw ReflectUtil.unsupported(name);
    }

}

package unnamed;

// Registers a two-level type chain when the class is loaded; the handler itself is unsupported.
public final class ClassRegistrar implements BiHandler {
    @Override
    public final void fail(Object first, Object second) {
        // Always throws; only the static registration is of use.
        throw ReflectUtil.unsupported(first);
    }
    public static final ClassRegistrar INSTANCE = new ClassRegistrar();
    static {
        // The innermost level starts from ArityHint(1); the outer level is linked with 2.
        ChainBuilder.register(ReflectUtil.bindType(ClassTypeToken.class, ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class, new ArityHint(1)), 2)));
    }
}

package unnamed;

// Registers a three-level type chain when the class is loaded; the handler itself is unsupported.
public final class ClassMapRegistrar implements BiHandler {
    /**
     * Always throws; the class is only useful for the registration done in its static block.
     */
    @Override
    public final void fail(Object first, Object second) {
        throw ReflectUtil.unsupported(first);
    }
    public static final ClassMapRegistrar INSTANCE = new ClassMapRegistrar();
    static {
        // The innermost level starts from ArityHint(1); the two outer levels are linked with 2 and
        // then 3.
        ChainBuilder.register(ReflectUtil.bindType(ClassTypeToken.class, ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class, ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class, new ArityHint(1)), 2)), 3)));
    }
}

package unnamed;

public final class ErrorThrowingHandlerB implements BiHandler {
    public static final ErrorThrowingHandlerB INSTANCE = new ErrorThrowingHandlerB();

    static {
        Class<ClassTypeToken> level1Type = ClassTypeToken.class;
        Class<ClassTypeToken> level2Type = ClassTypeToken.class;
        Class<ClassTypeToken> level3Type = ClassTypeToken.class;
        // Registers four nested ClassTypeToken bindings with arity hints 1, 2, 3 and 4, counted
        // from the innermost outward.
        ChainBuilder.register(ReflectUtil.bindType(ClassTypeToken.class, ChainBuilder.link(ReflectUtil.bindType(level3Type, ChainBuilder.link(ReflectUtil.bindType(level2Type, ChainBuilder.link(ReflectUtil.bindType(level1Type, new ArityHint(1)), 2)), 3)), 4)));
    }

    @Override
    public final void invoke(Object signature, Object result) {
        // Every call throws, so this handler never completes normally.
        throw ReflectUtil.unsupported(signature);
    }
}

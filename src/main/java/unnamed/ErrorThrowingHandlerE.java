package unnamed;

public final class ErrorThrowingHandlerE implements BiHandler {
    public static final ErrorThrowingHandlerE INSTANCE = new ErrorThrowingHandlerE();

    static {
        Class<ClassTypeToken> level1Type = ClassTypeToken.class;
        Class<ClassTypeToken> level2Type = ClassTypeToken.class;
        // Registers three nested ClassTypeToken bindings with arity hints 1, 2 and 3, counted from
        // the innermost outward.
        ChainBuilder.register(ReflectUtil.bindType(ClassTypeToken.class, ChainBuilder.link(ReflectUtil.bindType(level2Type, ChainBuilder.link(ReflectUtil.bindType(level1Type, new ArityHint(1)), 2)), 3)));
    }

    @Override
    public final void invoke(Object signature, Object result) {
        // Every call throws, so this handler never completes normally.
        throw ReflectUtil.unsupported(signature);
    }
}

/*
 * Singleton BiHandler that rejects every call and registers a nested type chain with ChainBuilder
 * at class initialization.
 */
package unnamed;

public final class ErrorThrowingHandlerB implements BiHandler {
    public static final ErrorThrowingHandlerB INSTANCE = new ErrorThrowingHandlerB();

    static {
        // Four bindType levels wrap an ArityHint of 1, joined by link depths 2, 3 and 4.
        ChainBuilder.register(ReflectUtil.bindType(ClassTypeToken.class, ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class, ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class, ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class, new ArityHint(1)), 2)), 3)), 4)));
    }

    @Override
    public final void invoke(Object signature, Object result) {
        // Always throws the exception from ReflectUtil.unsupported.
        throw ReflectUtil.unsupported(signature);
    }
}

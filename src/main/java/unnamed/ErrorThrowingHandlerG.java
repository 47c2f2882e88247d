/*
 * Singleton BiHandler that rejects every call and registers a type chain when initialized.
 */
package unnamed;

public final class ErrorThrowingHandlerG implements BiHandler {
    public static final ErrorThrowingHandlerG INSTANCE = new ErrorThrowingHandlerG();

    static {
        // Three bindType levels wrap an ArityHint of 1, with link depths 2 and 3.
        ChainBuilder.register(ReflectUtil.bindType(ClassTypeToken.class, ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class, ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class, new ArityHint(1)), 2)), 3)));
    }

    @Override
    public final void invoke(Object signature, Object result) {
        // Always throws ReflectUtil.unsupported.
        throw ReflectUtil.unsupported(signature);
    }
}
